/*
 * Stand-in for JTabLayout (com.liang.widget), which no registry here serves: the app uses it as a
 * plain material TabLayout (setupWithViewPager), so it is one.
 */
package com.liang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class JTabLayout extends TabLayout {
    public JTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
