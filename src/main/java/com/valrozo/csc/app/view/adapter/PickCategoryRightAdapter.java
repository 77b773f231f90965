/*
 * Lists CategoryData names for the right column of a category picker and passes the tapped item to
 * OnRightItemClick. setDataList replaces the whole list and rebinds every row. A null list shows
 * no rows.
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
import com.valrozo.csc.app.bean.CategoryData;

import java.util.ArrayList;
import java.util.List;

public class PickCategoryRightAdapter extends RecyclerView.Adapter<PickCategoryRightAdapter.MyViewHolder>{

    private Context mContext;

    private OnRightItemClick clickListener;

    public PickCategoryRightAdapter(Context context, OnRightItemClick listener){
        mContext = context;
        clickListener = listener;
    }

    /**
     * Field initializers run before the constructor body, so the list is already empty and
     * non-null when construction finishes.
     */
    private List<CategoryData> dataList = new ArrayList<>();

    public void setDataList(List<CategoryData> list){
        dataList = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pick_ca_right_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.mName.setText(dataList.get(i).getName());

    }

    @Override
    public int getItemCount() {
        return dataList !=null? dataList.size():0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(v -> {
                // The item is fetched at tap time by layout position. The listener is called
                // without a null check, so it must be non-null.
                clickListener.onRightItemClick(dataList.get(getLayoutPosition()));
            });
        }
    }

    public interface OnRightItemClick{
        void onRightItemClick(CategoryData item);
    }
}
