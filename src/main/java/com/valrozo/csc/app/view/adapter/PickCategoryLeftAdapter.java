/*
 * Shows the left column of a category picker: one row per CategoryData name, with the row at
 * clickedItem drawn selected. Binding selects the row, its text and its bar for that position and
 * deselects them in every other row. A tap stores the new position and reports it to
 * OnItemLeftClickListener.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryData;

import java.util.ArrayList;
import java.util.List;

public class PickCategoryLeftAdapter extends RecyclerView.Adapter<PickCategoryLeftAdapter.LeftHolder> {

    /**
     * Starts empty, so binding before setList shows nothing. setList may pass null, which
     * getItemCount treats as zero rows.
     */
    private List<CategoryData> list = new ArrayList<>();

    private Context mContext;
    private OnItemLeftClickListener itemClickListener;
    /**
     * The first row counts as selected until a tap changes this; with an empty list there is no
     * row to mark.
     */
    private int clickedItem = 0;

    public PickCategoryLeftAdapter(Context context, OnItemLeftClickListener listener){
        mContext = context;
        itemClickListener = listener;
    }

    public void setList(List<CategoryData>list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public PickCategoryLeftAdapter.LeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.left_item, parent, false);
        return new LeftHolder(view);
    }


    @Override
    public void onBindViewHolder(LeftHolder leftHolder, int i) {
        leftHolder.tvName.setText(list.get(i).getName());

        // Both branches set all three views, because a recycled holder may carry the selection of
        // the row it showed before.
        if(i == clickedItem){
            leftHolder.itemView.setSelected(true);
            leftHolder.tvName.setSelected(true);
            leftHolder.imgBar.setSelected(true);
        }else{
            leftHolder.itemView.setSelected(false);
            leftHolder.tvName.setSelected(false);
            leftHolder.imgBar.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class LeftHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private ImageView imgBar;

        LeftHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.left_name);
            imgBar = itemView.findViewById(R.id.img_bar);

            itemView.setOnClickListener(v -> {
                // Marks only the tapped row's views at once; on later binds the stored position
                // decides which row is selected.
                tvName.setSelected(true);
                imgBar.setSelected(true);
                clickedItem = getLayoutPosition();
                // Called without a null check, so the constructor's listener must not be null.
                itemClickListener.onItemLeftClick(clickedItem);
                Log.d("category--click--", "" + clickedItem);
            });
        }
    }

    public interface OnItemLeftClickListener{
        void onItemLeftClick(int position);
    }
}
