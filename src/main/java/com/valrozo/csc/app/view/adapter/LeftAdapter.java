/*
 * Drives a single-choice category list in a RecyclerView, with one row per CategoryData name and
 * one row, at index clickedItem, drawn as selected. Taps move the selection through notifyItem,
 * which redraws only the old and new rows, and then report the new index to the listener set by
 * setOnItemLeftClckListener. Because notifyItem is public, the selection can also be moved from
 * outside without a tap, and then no listener is called.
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

public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.LeftHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so that getItemCount and binds work before setList; setList may
     * still replace it with null, which gives zero rows.
     */
    private List<CategoryData> list  = new ArrayList<>();
    private OnItemLeftClickListener itemClickListener;

    /**
     * Index of the highlighted row; it starts at the first row and is not reset by setList, so a
     * new list keeps the old index.
     */
    private int clickedItem = 0;



    public LeftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<CategoryData> list){
        this.list  = list;
        notifyDataSetChanged();
    }

    /**
     * Order matters: the first notify redraws the old row while clickedItem still names it, then
     * the index moves, and the second notify redraws the new row. For example, moving from 2 to 5
     * rebinds row 2 as unselected and row 5 as selected; passing the current index simply rebinds
     * that one row.
     */
    public void notifyItem(int position){

        notifyItemChanged(clickedItem);

        clickedItem = position;

        notifyItemChanged(clickedItem);
    }

    @Override
    public LeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.left_item,parent,false);

        return new LeftHolder(view);
    }

    @Override
    public void onBindViewHolder(LeftHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());

        // Both branches set all three views because a recycled row may carry the other state.
        if (position== clickedItem){
            holder.itemView.setSelected(true);
            holder.tvName.setSelected(true);
            holder.imgBar.setSelected(true);
        }else {
            holder.itemView.setSelected(false);
            holder.tvName.setSelected(false);
            holder.imgBar.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    class LeftHolder extends  RecyclerView.ViewHolder {
        private final TextView tvName;
        private ImageView imgBar;

        LeftHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.left_name);
            imgBar = view.findViewById(R.id.img_bar);
            view.setOnClickListener(v -> {
                // The tapped row is highlighted at once. notifyItem redraws the old row and updates
                // clickedItem before the listener runs, so the listener receives the new index.
                tvName.setSelected(true);
                imgBar.setSelected(true);

                notifyItem(getLayoutPosition());

                itemClickListener.onItemLeftClick(clickedItem);

                Log.d("category--click--", clickedItem +"");
            });

        }
    }

    public void setOnItemLeftClckListener(OnItemLeftClickListener itemClickListener){

        this.itemClickListener = itemClickListener;

    }

    public interface OnItemLeftClickListener{
        void onItemLeftClick(int position);
    }

}
