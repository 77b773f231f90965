/*
 * Feeds an AdapterView with the picked feedback photos plus one trailing picker cell. The cell
 * count is one more than the photo list's size. Positions below that size show the image Glide
 * loads from the string, and the last position shows the pick text instead. Every cell, photo or
 * picker, reports only its position to OnPhotoViewClickListener, so a receiver can tell the two
 * kinds apart only by comparing that position with the list size.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;

import java.util.List;

public class FeedbackPhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, so items the caller adds to it appear after the next notify.
     */
    private List<String> dataList;
    private OnPhotoViewClickListener mPhotoListener;

    public interface OnPhotoViewClickListener {
         void onPhotoClick(int position);
    }

    public FeedbackPhotoAdapter(Context context, List<String> list, OnPhotoViewClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = list;
        this.mPhotoListener = listener;
    }

    class PhotoViewHolder {
        ImageView imgPhoto;
        TextView tvPickPhoto;

        PhotoViewHolder(View view) {
            imgPhoto = view.findViewById(R.id.imgview);
            tvPickPhoto = view.findViewById(R.id.tv_pick);
        }
    }

    public void add(int position, String item) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list only the picker cell remains; 0 photos give 1 cell, and 3 photos give 4
        // cells with the picker at position 3.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // A fresh view gets its holder stored as its tag, and a recycled view gets that holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_feedback_photo, parent, false);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The listener is set again on every call because a recycled view may previously have
        // stood at another position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListener.onPhotoClick(position);
            }
        });

        if (dataList != null && position < dataList.size()) {
            // Both visibilities are set in each branch so that a recycled view never keeps the
            // state of the other cell kind.
            holder.imgPhoto.setVisibility(View.VISIBLE);
            holder.tvPickPhoto.setVisibility(View.GONE);
            Glide.with(context).load(dataList.get(position)).placeholder(R. mipmap.ic_main_service3).into(holder.imgPhoto);
        } else {
            holder.imgPhoto.setVisibility(View.GONE);
            holder.tvPickPhoto.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
