/*
 * Lists comments in a RecyclerView, one row each, showing avatar, nickname, time and text from a
 * CommentData. The list is replaced whole through setListChild, which redraws every row, and each
 * row's views are wired by ButterKnife when its holder is created.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CommentData;

import java.util.List;

public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.DiscussViewHolder> {

    private List<CommentData> listChild;
    private Context mContext;

    public DiscussAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself and refreshes all rows; null is accepted and shows nothing,
     * because getItemCount then returns 0.
     */
    public void setListChild(List<CommentData> list){
        this.listChild = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscussViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_discuss_item,parent,false);
        return new DiscussViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussViewHolder holder, int position) {



        holder.tvUserName.setText(listChild.get(position).getNickname());

        holder.tvTime.setText(listChild.get(position).getCreatedTime());

        holder.tvDiscussContent.setText(listChild.get(position).getNote());

        // Rows with no avatar data still have to reset the image, because the holder may be
        // recycled from a row that had one.
        if (listChild.get(position).getAvatarOssVo()!=null) {

            Glide.with(mContext).load(listChild.get(position).getAvatarOssVo().getUrl()).placeholder(R.mipmap.ic_main_service3).into(holder.imgHeader);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled ImageView, so
            // an earlier row's avatar cannot land after the placeholder is set.
            Glide.with(mContext).clear(holder.imgHeader);
            holder.imgHeader.setImageResource(R.mipmap.ic_main_service3);
        }



    }

    @Override
    public int getItemCount() {
        return listChild != null ? listChild.size() : 0;
    }

    class DiscussViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_header)
        ImageView imgHeader;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_discuss_content)
        TextView tvDiscussContent;

        DiscussViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
