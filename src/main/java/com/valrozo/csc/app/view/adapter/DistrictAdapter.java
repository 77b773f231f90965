/*
 * Shows a list of CityBean names, one text row each, and reports the tapped CityBean to the
 * OnMoreItemClicked listener given to the constructor. Data arrives through setDataList, which
 * swaps the list and redraws all rows.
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

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ChildHolder> {

    private List<CityBean> listChild;
    private Context mContext;
    private OnMoreItemClicked mListener;

    public interface OnMoreItemClicked {
        void onClicked(CityBean city);
    }

    public DistrictAdapter(Context mContext, OnMoreItemClicked mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    public void setDataList(List<CityBean> list) {
        this.listChild = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_district_item, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        holder.tvTitle.setText(listChild.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setDataList is first called, gives zero rows.
        return listChild == null ? 0 : listChild.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            // The click listener is set once per holder and looks up the city at click time by
            // getLayoutPosition, so a recycled holder reports whichever row it currently shows.
            itemView.setOnClickListener(v -> {
                mListener.onClicked(listChild.get(getLayoutPosition()));
            });
        }
    }
}
