/*
 * Adds page titles to MainViewPagerAdapter. The titles array holds string resource ids, one per
 * page position, which getPageTitle resolves through the context.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

public class OrderViewPagerAdapter extends MainViewPagerAdapter {

    private Context mContext;
    private int[] mTitles;

    public OrderViewPagerAdapter(Context context, FragmentManager fm, int[] titles) {
        super(fm);
        mContext = context;
        mTitles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of titles throws an ArrayIndexOutOfBoundsException.
        return mContext.getString(mTitles[position]);
    }
}
