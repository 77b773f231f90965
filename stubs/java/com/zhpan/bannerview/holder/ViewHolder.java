/*
 * Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: makes
 * one banner page from its layout and item.
 */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
