/*
 * Draws a vertical column of short labels and reports which label the finger is over. onMeasure
 * fixes the row spacing: with an exact height it spreads the rows evenly over it, and otherwise it
 * sizes the view to the rows with no gap. onDraw and onTouchEvent both step by textHeight +
 * textGap, so a touch maps to the row drawn at that height. setData must run before the first
 * measure, draw or touch, since all three read data.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class IndicatorView extends View {

    private Paint paint;
    private List<String> data;
    /**
     * Font ascent is negative and descent positive relative to the baseline; both are read once
     * for the 9dp text size set in initView.
     */
    private float ascent;
    private float descent;
    private float textHeight;
    private float textGap;
    private float charWidth;
    private Context context;
    private int paddingLeft;
    private int paddingRight;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initView();
    }

    private void initView() {
        paint = new Paint();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        paint.setTextSize(9 * dm.density);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        ascent = fontMetrics.ascent;
        descent = fontMetrics.descent;
        // Equals descent minus ascent: ascent -10 and descent 3 give 13.
        textHeight = Math.abs(ascent - descent);

        // Width of one letter, used in onDraw to centre single-character labels.
        charWidth = paint.measureText("A");
    }

    public void setData(List<String> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // -ascent puts the top of the first row's glyphs at y 0, and half a gap moves it down to
        // centre it in its row: ascent -10 and gap 8 give a baseline of 14.
        float baseY = -ascent + textGap / 2;

        // The x offset that centres a one-character label in the padded width. Width 60, no
        // padding and "A" 16 wide give (60 - 16) / 2 = 22.
        // Item 0 is always drawn at x 0.
        float centredX = (getWidth() - paddingLeft - paddingRight - charWidth) / 2;
        for (int i = 0; i < data.size(); i++) {
            canvas.drawText(data.get(i), i == 0 ? 0 : centredX, baseY, paint);
            // The same row height that onTouchEvent divides by.
            baseY += (textHeight + textGap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is cached here for onDraw, so it is read at measure time, not draw time.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            default:
                // When the width is not fixed, it is the measured width of the two-character
                // literal plus padding.
                widthSize = (int) paint.measureText("热门") + paddingLeft  + paddingRight;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                // The exact height is split into one gap per row: height 260, 10 rows and
                // textHeight 13 give (260 - 130) / 10 = 13.
                textGap = (heightSize - textHeight * data.size()) / data.size();
                break;
            default:
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Any other mode asks only for the rows' text height; textGap keeps its last
                // value, which is 0 unless an exact measure has set it.
                heightSize = (int) (Math.abs(fontMetrics.ascent - fontMetrics.descent) * data.size());
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dividing y by the row height and truncating gives the row: rows 20 high and y 45 give 2.
        int position = (int) (event.getY() / (textHeight + textGap));
        // 手指移出文字区域时不回调
        if (position < 0 || position >= data.size()) {
            return true;
        }
        // DOWN and every MOVE report the row under the finger, and UP reports it through
        // onTouchedUp; other actions report nothing. An UP outside the rows is stopped by the
        // range check, so it sends no onTouchedUp.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onItemTouched != null) {
                    onItemTouched.onTouched(data.get(position), position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onItemTouched != null) {
                    onItemTouched.onTouched(data.get(position), position);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onItemTouched != null) {
                    onItemTouched.onTouchedUp(data.get(position), position);
                }
                break;
        }
        // Returning true for every event, in range or not, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    OnItemTouched onItemTouched;

    public void setOnItemTouched(OnItemTouched onItemTouched) {
        this.onItemTouched = onItemTouched;
    }

    public interface OnItemTouched {
        void onTouched(String indicator, int position);

        void onTouchedUp(String indicator, int position);
    }
}
