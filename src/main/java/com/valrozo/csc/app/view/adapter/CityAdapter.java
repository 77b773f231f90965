/*
 * Shows a city picker list in a RecyclerView whose first row, when a hot-city list has been set,
 * holds a nested RecyclerView of hot cities driven by HotCityAdapter, followed by one text row per
 * entry of the full city list. Both row kinds report a chosen CityBean through the single
 * OnCityClickListener given to the constructor. Plain rows call it directly, while hot-city taps
 * come back through onClicked as an index into hotCitys. The two setters only store their lists
 * without notifying, so any redraw after a change is left to the caller.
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
import com.valrozo.csc.app.bean.CityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HotCityAdapter.OnMoreItemClicked {

    /**
     * A non-null hotCitys is what switches on the extra header row; its contents are read only by
     * the nested adapter and by onClicked.
     */
    private List<CityBean> hotCitys;
    private List<CityBean> allCitys;
    private Context context;
    private static final int TYPE_HOT_CITY = 1;
    private static final int TYPE_CITY_ITEM = 2;
    private OnCityClickListener mListener;
    private final LayoutInflater inflater;


    public interface OnCityClickListener {
        void onCityClicked(CityBean city);
    }

    public CityAdapter(Context context, OnCityClickListener listener) {
        this.context = context;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);

    }

    public void setHotCitys(List<CityBean> hotCitys) {
        this.hotCitys = hotCitys;
    }


    public void setAllCitys(List<CityBean> citys) {
        this.allCitys = citys;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the header whenever hotCitys is non-null, even if that list is empty;
        // with no hot list, every row is a city item.
        if (hotCitys != null && position == 0) {
            return TYPE_HOT_CITY;
        } else {
            return TYPE_CITY_ITEM;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_HOT_CITY) {
            view = inflater.inflate(R.layout.layout_hot_city, parent, false);
            holder = new HotCityViewHolder(view);
        } else if (viewType == TYPE_CITY_ITEM) {
            view = inflater.inflate(R.layout.layout_city_item, parent, false);
            holder = new CityItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotCityViewHolder) {
            HotCityViewHolder hotCityHolder = (HotCityViewHolder) holder;
            // A new HotCityAdapter is built on every bind of the header, with this adapter passed
            // as its click callback so that hot-city taps reach onClicked.
            HotCityAdapter adapter = new HotCityAdapter(context, hotCitys, this);
            hotCityHolder.recyclerView.setAdapter(adapter);
        } else if (holder instanceof CityItemViewHolder) {
            CityItemViewHolder itemHolder = (CityItemViewHolder) holder;
            // Shifts the index back by one when the header occupies position 0: with hotCitys set,
            // position 3 reads allCitys.get(2); without it, position 3 reads allCitys.get(3).
            CityBean city = allCitys.get(hotCitys != null ? position - 1 : position);
            itemHolder.tvCityName.setText(city.getName());
            itemHolder.onClick(city,mListener);
        }
    }

    @Override
    public int getItemCount() {
        // The hot-city section counts as one row however many cities it holds; for example, 5 hot
        // cities and 20 cities give 21 rows, and a null allCitys leaves just the header or
        // nothing.
        int hotCitySize = hotCitys != null ? 1 : 0;
        return allCitys != null ? hotCitySize + allCitys.size() : hotCitySize;
    }

    @Override
    public void onClicked(int position) {
        // The position comes from the nested adapter, so it indexes hotCitys, not this adapter's
        // rows.
        mListener.onCityClicked(hotCitys.get(position));
    }

    static class HotCityViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        HotCityViewHolder(@NonNull View convertView) {
            super(convertView);
            recyclerView = convertView.findViewById(R.id.recyclerView);
        }
    }

    static class
    CityItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCityName;

        CityItemViewHolder(@NonNull View convertView) {
            super(convertView);
            tvCityName = convertView.findViewById(R.id.tv_city_name);
        }

        /**
         * The row's click listener is replaced on each bind so that a recycled row reports the
         * city it now shows.
         */
        void onClick(final CityBean city, final OnCityClickListener listener) {
            itemView.setOnClickListener((View v) -> {
                listener.onCityClicked(city);
            });
        }
    }
}
