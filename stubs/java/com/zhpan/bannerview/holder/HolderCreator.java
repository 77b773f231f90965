/*
 * Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: gives
 * a new ViewHolder for each page.
 */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH> {
    VH createViewHolder();
}
