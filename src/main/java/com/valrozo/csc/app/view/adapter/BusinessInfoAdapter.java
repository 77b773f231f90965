/*
 * Lists business info entries, each row showing a title, a time and a score from a
 * BusinessInfoData. The adapter keeps the caller's list reference and has no setter, so the caller
 * changes that list and notifies the adapter itself.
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
import com.valrozo.csc.app.bean.BusinessInfoData;

import java.util.List;

public class BusinessInfoAdapter extends RecyclerView.Adapter<BusinessInfoAdapter.ChildHolder>{

    private Context mContext;
    private List<BusinessInfoData> listChild;

    public BusinessInfoAdapter(Context mContext, List<BusinessInfoData> listChild) {
        this.mContext = mContext;
        this.listChild = listChild;
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_business_info_item,parent,false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessInfoAdapter.ChildHolder holder, int position) {
        // With a null list getItemCount returns zero, so this guard only matters if binding is
        // requested anyway; it then leaves the row's views as they were.
        if(listChild == null){
            return;
        }
        holder.title.setText(listChild.get(position).getTitle());
        holder.time.setText(listChild.get(position).getTime());
        holder.score.setText(listChild.get(position).getScore());
    }

    @Override
    public int getItemCount() {
        return listChild == null ? 0 : listChild.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder{

        TextView title,time,score;

        /**
         * Looks the three text views up once per holder, so binding does not search the row again
         * each time.
         */
        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_business_item_title);
            time = itemView.findViewById(R.id.tv_business_item_time);
            score = itemView.findViewById(R.id.tv_business_item_score);
        }
    }
}
