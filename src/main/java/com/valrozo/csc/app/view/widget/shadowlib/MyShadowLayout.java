package com.valrozo.csc.app.view.widget.shadowlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft grey shadow behind each visible child, as a card. It adds room
 * for the shadow to the padding given in XML.
 */
public class MyShadowLayout extends FrameLayout {

    private static final int SHADOW_COLOR = 0x22000000;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float shadowRadius;
    private float cornerRadius;

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        shadowRadius = 6 * density;
        cornerRadius = 6 * density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, density, SHADOW_COLOR);
        // setShadowLayer draws only on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int room = (int) shadowRadius;
        setPadding(getPaddingLeft() + room, getPaddingTop() + room,
                getPaddingRight() + room, getPaddingBottom() + room);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
