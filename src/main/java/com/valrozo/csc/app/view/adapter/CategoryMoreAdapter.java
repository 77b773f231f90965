/*
 * Shows category names as a clickable list and reports taps to the listener passed in. Clicks pass
 * only the position, so the listener resolves it against its own copy of the data. That copy must
 * match the list given here or through setDataList.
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

import java.util.List;

public class CategoryMoreAdapter extends RecyclerView.Adapter<CategoryMoreAdapter.ChildHolder>{

    private Context mContext;
    private List<CategoryData> listChild;
    private OnMoreItemClicked mListener;
    public interface OnMoreItemClicked{
        void onClicked(int position);
    }

    public CategoryMoreAdapter(Context context, List<CategoryData> list, OnMoreItemClicked clicked){
        this.mContext = context;
        this.listChild = list;
        this.mListener = clicked;
    }

    /**
     * Replaces the reference and redraws every row; a null list shows nothing.
     */
    public void setDataList(List<CategoryData> list){
        this.listChild = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_category_more_item,parent,false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        holder.tvTitle.setText(listChild.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return (listChild != null) ? listChild.size() : 0;
    }


    class ChildHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // The listener is called without a null check, so the constructor must receive a
            // non-null one; the position is read at click time.
            itemView.setOnClickListener(v -> mListener.onClicked(getLayoutPosition()));
        }
    }
}
