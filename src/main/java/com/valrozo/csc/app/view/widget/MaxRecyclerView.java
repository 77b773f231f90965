/*
 * A RecyclerView whose onMeasure passes the parent's width and height specs to RecyclerView
 * unchanged, so it measures as a plain RecyclerView does.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView extends RecyclerView {


    public MaxRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 计算出的规格未被使用, 仍按父布局给出的规格测量
        int heightSpecification = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // heightSpec is the parent's spec, not heightSpecification, so the height follows
        // RecyclerView's own handling of what the parent allows.
        super.onMeasure(widthSpec, heightSpec);
    }
}
