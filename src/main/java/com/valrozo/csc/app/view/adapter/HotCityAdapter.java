/*
 * Shows a list of hot city names, one text row each, and reports taps by row index through
 * OnMoreItemClicked rather than by CityBean. The receiver maps that index back into its own
 * reference to the list, as CityAdapter.onClicked does with its hotCitys.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CityBean;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.ChildHolder> {

    private List<CityBean> listChild;
    private Context mContext;
    private OnMoreItemClicked mListener;

    public interface OnMoreItemClicked {
        void onClicked(int position);
    }

    /**
     * The list may be given here or later through setDataList; CityAdapter passes its hotCitys
     * here each time it binds its header.
     */
    public HotCityAdapter(Context mContext, List<CityBean> list, OnMoreItemClicked mListener) {
        this.mContext = mContext;
        this.listChild = list;
        this.mListener = mListener;
    }


    public void setDataList(List<CityBean> list) {
        this.listChild = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_hot_city_item, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotCityAdapter.ChildHolder holder, int position) {
        holder.tvTitle.setText(listChild.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return listChild != null ? listChild.size() : 0;
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(v -> {
                // getLayoutPosition is read at tap time, so the index matches the row the holder
                // currently shows.
                mListener.onClicked(getLayoutPosition());
            });

        }
    }
}
