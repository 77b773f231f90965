package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers for a list: a band with the group's title above every row that starts a group,
 * and the current group's band pinned at the top of the list. The next group's band pushes the
 * pinned one up as it arrives. Rows whose title is null get no band.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final ISticky sticky;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textLeft;
    private final float textOffset;

    public StickyItemDecoration(Context context, ISticky sticky) {
        this.sticky = sticky;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (30 * density);
        textLeft = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // From the band's vertical centre to the text baseline.
        textOffset = (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }

    private boolean hasHeader(int position) {
        return position != RecyclerView.NO_POSITION && sticky.isFirstPosition(position)
                && sticky.getGroupTitle(position) != null;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (hasHeader(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasHeader(position)) {
                drawHeader(c, parent, sticky.getGroupTitle(position), child.getTop() - headerHeight);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String title = sticky.getGroupTitle(position);
        if (title == null) {
            return;
        }
        int top = 0;
        // When the next row starts a new group, its band pushes this one up.
        if (parent.getChildCount() > 1) {
            View next = parent.getChildAt(1);
            if (hasHeader(parent.getChildAdapterPosition(next))) {
                top = Math.min(0, next.getTop() - 2 * headerHeight);
            }
        }
        drawHeader(c, parent, title, top);
    }

    private void drawHeader(Canvas c, RecyclerView parent, String title, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + headerHeight, backgroundPaint);
        c.drawText(title, parent.getPaddingLeft() + textLeft, top + headerHeight / 2f + textOffset, textPaint);
    }
}
