/*
 * A GridView that, when its height is wrap_content, measures against a near-unbounded height so
 * that every row is laid out; any other height uses the parent's spec.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class PhotoGridView extends GridView {
    public PhotoGridView(Context context) {
        super(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为 wrap_content 时用 AT_MOST 的极大高度测量, 使所有条目都展开显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30 size bits a MeasureSpec leaves
        // beside its 2 mode bits. getLayoutParams() must be non-null when this runs.
        super.onMeasure(
                widthMeasureSpec,
                getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? expandSpec : heightMeasureSpec);
    }
}
