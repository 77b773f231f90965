/*
 * Shows child categories as icon-and-name cells and opens ServiceActivity for the tapped one. The
 * list comes from the two-argument constructor or from setDataList; the one-argument constructor
 * starts with an empty list. A tap builds a StoreMiddleData from the item's name, category code,
 * store uid and icon URL, and passes it as a serializable extra.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.view.activity.business.ServiceActivity;
import com.valrozo.csc.app.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RightChildAdapter extends RecyclerView.Adapter<RightChildAdapter.ChildHolder> {
    private List<CategoryData> listChild = new ArrayList<>();

    private Context mContext;

    public RightChildAdapter(Context context) {
        mContext = context;
    }

    public RightChildAdapter(Context context, List<CategoryData> list){
        mContext = context;
        // Stored as given; a null list gives zero rows through getItemCount.
        listChild = list;
    }


    public void setDataList(List<CategoryData> list){
        listChild = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.right_item_child,viewGroup,false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder childHolder, int i) {
        childHolder.title.setText(listChild.get(i).getName());
        // With an icon, its URL is loaded and the placeholder is shown until it arrives.
        if(listChild.get(i).getIconOssVo() != null) {
            Glide.with(mContext).load(listChild.get(i).getIconOssVo().getUrl()).placeholder(R.mipmap.ic_main_service3).into(childHolder.img);
        } else {
            // Cancels any load left from the view's previous binding, so that load cannot replace
            // the placeholder later.
            Glide.with(mContext).clear(childHolder.img);
            childHolder.img.setImageResource(R.mipmap.ic_main_service3);
        }
    }

    @Override
    public int getItemCount() {
        return listChild !=null? listChild.size():0;
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView title;
        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(v -> {
                // The item is read at tap time by current layout position.
                CategoryData item = listChild.get(getLayoutPosition());
                StoreMiddleData data = new StoreMiddleData();
                data.setName(item.getName());
                data.setCategoryCode(item.getCategoryCode());
                data.setStoreUid(item.getStoreUid());
                // When the item has no icon, the URL is an empty string rather than null.
                data.setIconUrl(item.getIconOssVo() != null ? item.getIconOssVo().getUrl() : "");
                Bundle bundle = new Bundle();
                // Sent under the key storeMiddleData.
                bundle.putSerializable("storeMiddleData", data);
                mContext.startActivity(new Intent(mContext, ServiceActivity.class).putExtras(bundle));
            });
        }
    }
}
