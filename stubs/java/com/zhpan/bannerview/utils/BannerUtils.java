/*
 * Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: dp to
 * pixels on the system's display.
 */
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
