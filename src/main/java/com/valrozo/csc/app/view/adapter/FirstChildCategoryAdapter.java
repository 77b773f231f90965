/*
 * Shows category cells, each with the name and icon of a CategoryData, in a RecyclerView, and
 * opens ServiceActivity when one is tapped. The tap copies the name, category code, store uid and
 * icon URL of the chosen CategoryData into a StoreMiddleData. That object travels to the new
 * screen as a Serializable extra under the key storeMiddleData. The list can be given at
 * construction or replaced later through setListChild, which redraws every row.
 */
package com.valrozo.csc.app.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.view.activity.business.ServiceActivity;

import java.util.List;

public class FirstChildCategoryAdapter extends RecyclerView.Adapter<FirstChildCategoryAdapter.ChildHolder> {


    private List<CategoryData> listChild;
    private Activity mActivity;

    /**
     * The Activity is used both to inflate rows and to call startActivity when a cell is tapped.
     */
    public FirstChildCategoryAdapter(Activity mActivity, List<CategoryData> listChild) {
        this.mActivity = mActivity;
        this.listChild = listChild;
    }

    public void setListChild(List<CategoryData> list) {
        this.listChild = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_business_type_item, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {

        if (listChild == null) return;
        holder.title.setText(listChild.get(position).getName());
        // Missing icon data falls back to the placeholder; clearing Glide first stops a pending
        // load for a recycled cell from replacing it.
        if (listChild.get(position).getIconOssVo() != null) {
            Glide.with(mActivity).load(listChild.get(position).getIconOssVo().getUrl()).placeholder(R.mipmap.ic_main_service3).into(holder.icon);
        } else {
            Glide.with(mActivity).clear(holder.icon);
            holder.icon.setImageResource(R.mipmap.ic_main_service3);
        }

    }

    @Override
    public int getItemCount() {
        return listChild == null ? 0 : listChild.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            title = itemView.findViewById(R.id.tv_type);

            itemView.setOnClickListener(v -> {

                // The clicked item is read at tap time through getLayoutPosition, so a recycled
                // holder opens the category it currently shows.
                CategoryData data = listChild.get(getLayoutPosition());

                StoreMiddleData middleData = new StoreMiddleData();
                middleData.setName(data.getName());
                middleData.setCategoryCode(data.getCategoryCode());
                middleData.setStoreUid(data.getStoreUid());
                // A category without icon data passes an empty string rather than null.
                middleData.setIconUrl(data.getIconOssVo() != null ? data.getIconOssVo().getUrl() : "");


                Bundle bundle = new Bundle();
                bundle.putSerializable("storeMiddleData", middleData);
                Intent intent = new Intent(mActivity, ServiceActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            });
        }
    }
}
