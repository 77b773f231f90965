/*
 * Shows one page of a category grid: of the full category list, it exposes only the slice for page
 * currentIndex with up to pageSize entries. Every position the grid asks for is shifted by
 * currentIndex * pageSize into the full list, so several instances can share one list, one per
 * page. Each row shows the category name and loads its icon from the icon URL with Glide, falling
 * back to a fixed image.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryData;

import java.util.List;

public class ServiceTypeAdapter extends BaseAdapter {

    private Context mActivity;
    private LayoutInflater inflater;
    private List<CategoryData> dataList;
    private int currentIndex; //当前页

    private int pageSize; //每页数量

    public ServiceTypeAdapter(Context mActivity, List<CategoryData> dataList, int currentIndex, int pageSize) {
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        this.dataList = dataList;
        //单前页和每页数量
        this.currentIndex = currentIndex;
        this.pageSize = pageSize;
    }

    /**
     * With 10 categories and pageSize 8, page 0 gives 10 <= 8 false, so 8 rows; page 1 gives 10 <=
     * 16 true, so 10 - 8 = 2 rows.
     */
    @Override
    public int getCount() {
        //如果剩余数量大于一页的数量就返回pageSize,否则返回剩下的数量
        return dataList.size() <= (currentIndex + 1) * pageSize ? dataList.size() - currentIndex * pageSize : pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Position is relative to the page; adding the page offset reaches the entry in the full
        // list, e.g. page 1, position 0 with pageSize 8 is index 8.
        return dataList.get(position + currentIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + currentIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder mHolder;
        if (convertView == null) {
            // Rows are inflated only when none is recycled, and the holder is kept in the tag so a
            // reused row skips the view lookups.
            convertView = inflater.inflate(R.layout.layout_business_type_item, parent, false);
            mHolder = new ServiceViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ServiceViewHolder) convertView.getTag();
        }
        //重新确定position(否则获取的数据将一直是第一页)
        position = position + currentIndex * pageSize;
        //加载数据
        mHolder.title.setText(dataList.get(position).getName());
        // Categories without icon data show the fallback image and never start a load.
        if (dataList.get(position).getIconOssVo() != null) {
            Glide.with(mActivity)
                    .load(dataList.get(position).getIconOssVo().getUrl())
                    .placeholder(R.mipmap.ic_main_service3)
                    .into(mHolder.icon);
        } else {
            // A reused row may still have a load pending for an earlier category; clearing it
            // stops that image from landing in this row after the fallback is set.
            Glide.with(mActivity).clear(mHolder.icon);
            mHolder.icon.setImageResource(R.mipmap.ic_main_service3);
        }
        return convertView;
    }

    /**
     * Used only as a holder for the two looked-up views; the grid itself never treats it as a
     * RecyclerView item.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            title = itemView.findViewById(R.id.tv_type);
        }
    }
}
