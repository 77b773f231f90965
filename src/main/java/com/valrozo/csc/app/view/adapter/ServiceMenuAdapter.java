/*
 * Turns a fixed list of prebuilt page views into ViewPager pages, with each view serving as its
 * own page key, so a page is simply added to or removed from the container by its position.
 */
package com.valrozo.csc.app.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ServiceMenuAdapter extends PagerAdapter {

    private List<View> viewList;

    public ServiceMenuAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page belongs to a view only when it is that same view object, because instantiateItem
        // returns the view itself as the key.
        return view == object;
    }
}
