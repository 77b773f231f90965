/*
 * Shows category groups. Each row has the group name and a nested RecyclerView that lists the
 * group's children through RightChildAdapter. setDataList replaces the groups and rebinds every
 * row.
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

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.MyViewHolder> {

    private List<CategoryData> dataList = new ArrayList<>();
    private Context mContext;

    public RightAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<CategoryData> list){
        dataList = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.right_item,viewGroup,false);


        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.mName.setText(dataList.get(i).getName());
        // A new child adapter is built on every bind, so a recycled row drops the children of the
        // group it showed before. A null childs list shows no children, because RightChildAdapter
        // counts null as zero.
        final List<CategoryData> childs = dataList.get(i).getChilds();
        RightChildAdapter childAdapter = new RightChildAdapter(mContext,childs);
        myViewHolder.mRecyclerView.setAdapter(childAdapter);
    }

    @Override
    public int getItemCount() {
        return dataList !=null? dataList.size():0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        RecyclerView mRecyclerView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.tv_title);
            // The nested list that each bind fills with its own RightChildAdapter.
            mRecyclerView = itemView.findViewById(R.id.child_recycle);
        }
    }
}
