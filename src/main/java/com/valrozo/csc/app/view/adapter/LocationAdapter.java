/*
 * Fills an AdapterView with a fixed list of ten string resources, shown as text in one cell each.
 * Position 0 gets the select background and every other position the normal one, and nothing in
 * the adapter moves that highlight.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrozo.csc.app.R;

public class LocationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds resource ids, not text; getView resolves each id through the Context, so the text
     * shown follows the app's string resources.
     */
    private int[] data = {R.string.city_xian, R.string.city_xianyang, R.string.city_baoji, R.string.city_weinan,
            R.string.city_tongchuan, R.string.city_yanan, R.string.city_yulin, R.string.city_hanzhong,
            R.string.city_ankang, R.string.city_shangluo};

    public LocationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return the position itself, not the resource id stored at
        // that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LocationViewHolder holder;

        // A fresh view gets its holder stored as its tag, and a recycled view reads the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_location_item, parent, false);
            holder = new LocationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        // The background is set in both branches so that a view recycled from position 0 does not
        // keep the highlight.
        if (position == 0) {
            convertView.setBackgroundResource(R.mipmap.ic_location_select_bg);
        } else {
            convertView.setBackgroundResource(R.mipmap.ic_location_nomal_bg);
        }

        holder.tvCity.setText(mContext.getString(data[position]));
        return convertView;
    }

    class LocationViewHolder {
        TextView tvCity;

        LocationViewHolder(@NonNull View convertView) {
            tvCity = convertView.findViewById(R.id.tv_city);
        }
    }
}
