/*
 * Shows a store's service categories as icon-and-name tiles and opens the service screen for a
 * tapped one. setListChild replaces the list, swapping the reference and redrawing all rows. A tap
 * copies the tapped item's fields into a StoreMiddleData and passes it to ServiceActivity, unless
 * the item has no store uid.
 */
package com.valrozo.csc.app.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.bean.StoreServiceData;
import com.valrozo.csc.app.view.activity.business.ServiceActivity;

import java.util.List;

public class BusinessMainTypeAdapter extends RecyclerView.Adapter<BusinessMainTypeAdapter.ChildHolder>{

    private Activity mActivity;
    private List<StoreServiceData> listChild;

    public BusinessMainTypeAdapter(Activity activity, List<StoreServiceData> listChild) {
        this.mActivity = activity;
        this.listChild = listChild;
    }

    /**
     * Keeps the given reference rather than copying it; passing null empties the grid, since
     * getItemCount then returns zero.
     */
    public void setListChild(List<StoreServiceData> listChild) {
        this.listChild = listChild;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_business_type_item,parent,false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessMainTypeAdapter.ChildHolder holder, int position) {
        if(listChild == null){
            return;
        }
        holder.title.setText(listChild.get(position).getName());
        // Glide loads only when an icon object exists; otherwise the row shows the placeholder. The
        // placeholder shows while the URL loads.
        if(listChild.get(position).getCategoryIconOssVo() != null){
            Glide.with(mActivity)
                    .load(listChild.get(position).getCategoryIconOssVo().getUrl())
                    .placeholder(R.mipmap.ic_main_service3)
                    .into(holder.icon);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view. Without it, an
            // earlier row's icon could arrive later and replace the fixed placeholder.
            Glide.with(mActivity).clear(holder.icon);
            holder.icon.setImageResource(R.mipmap.ic_main_service3);
        }
    }

    @Override
    public int getItemCount() {
        return listChild == null ? 0 : listChild.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView title;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            title = itemView.findViewById(R.id.tv_type);
            // The item is read at click time by layout position, so it matches the list as
            // currently shown.
            itemView.setOnClickListener(v->{
                StoreServiceData data= listChild.get(getLayoutPosition());
                // An item without a store uid only shows the click_category_tip toast;
                // TextUtils.isEmpty treats both null and empty as missing.
                if(TextUtils.isEmpty(data.getStoreUid())){
                    ToastUtils.showShortToast(mActivity,R.string.click_category_tip);
                    return;
                }
                StoreMiddleData storeMiddleData = new StoreMiddleData();
                storeMiddleData.setName(data.getName());
                storeMiddleData.setCategoryCode(data.getCategoryCode());
                // The item's own uid becomes serviceUid, while storeUid is copied as is.
                storeMiddleData.setServiceUid(data.getUid());
                storeMiddleData.setStoreUid(data.getStoreUid());
                // With no icon object, the icon URL is an empty string instead of null.
                storeMiddleData.setIconUrl((data.getCategoryIconOssVo() != null) ? data.getCategoryIconOssVo().getUrl() : "");
                Bundle bundle = new Bundle();
                // ServiceActivity gets the object under the key storeMiddleData.
                bundle.putSerializable("storeMiddleData",storeMiddleData);
                Intent intent = new Intent(mActivity, ServiceActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            });
        }
    }
}
