/*
 * Item decoration that reserves a fixed gap below each list row and paints it as a coloured bar.
 * getItemOffsets makes the room and onDraw fills it, and both use the same mBottom height.
 */
package com.evvovo.xplayer.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of {@code bottom} pixels under every item and fills it with {@code color}, starting
 * {@code left} pixels in from the list's left padding.
 */
public class AbsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mBottom;
    private final Paint mPaint = new Paint();

    public AbsItemDecoration(Context context, int left, int bottom, int color) {
        mLeft = left;
        mBottom = bottom;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so rows get no spacing above them or to either side.
        outRect.set(0, 0, 0, mBottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bar starts mLeft pixels in from the list's left padding and ends at its right
        // padding, so it can be indented while staying within the padded area.
        int left = parent.getPaddingLeft() + mLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, with a child bottom of 200, a bottom margin of 0 and mBottom 2, the bar
            // covers y 200 to 202.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mBottom, mPaint);
        }
    }
}
