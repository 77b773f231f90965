/*
 * Supplies the category pages of a ViewPager, titling each from the CategoryData list and pushing
 * the current area into each page's SelectCategoryFragment. Calling setAreaCode and then
 * notifyDataSetChanged makes the pages be instantiated again with the new area.
 */
package com.valrozo.csc.app.view.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.view.fragment.SelectCategoryFragment;

import java.util.List;

public class CategoryViewPagerAdapter extends MainViewPagerAdapter {
    private List<CategoryData> mTitles;
    private String areaCode;
    private String mergerName;

    public CategoryViewPagerAdapter(FragmentManager fm, List<CategoryData> mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    public void setAreaCode(String areaCode,String mergerName){
        this.areaCode = areaCode;
        this.mergerName = mergerName;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The parent's result is cast, so the parent must create SelectCategoryFragment pages; the
        // stored area values are applied on every instantiation.
        SelectCategoryFragment fragment = (SelectCategoryFragment) super.instantiateItem(container, position);
        Log.d("sgg","update--"+areaCode);
        fragment.updateArguments(areaCode, mergerName);
        return fragment;
    }

    //用 notifyDataSetChanged 刷新界面 ，这个方法必须重写。
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as stale, so each notify rebuilds all pages at the cost
        // of recreating them.
        return POSITION_NONE;
    }

}
