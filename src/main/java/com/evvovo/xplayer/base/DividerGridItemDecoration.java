/*
 * Grid divider decoration. getItemOffsets reserves the drawable's intrinsic width to the right of
 * each cell and its intrinsic height below it. onDraw then paints a horizontal strip under each
 * cell and a vertical strip at its right into that space. A single drawable is reused: its bounds
 * are reset before each of the two draws per child.
 */
package com.evvovo.xplayer.base;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap the divider's intrinsic width to the right of every item and its intrinsic height
 * below it, and draws the divider in both gaps.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - params.leftMargin;
            // The horizontal strip runs on past the right margin by one divider width, so it also
            // fills the corner where the right and bottom gaps meet. For example, a child from 0
            // to 100 with a 2px divider gives a strip from 0 to 102.
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);

            // The vertical strip starts just past the right margin and spans from the top margin
            // to the bottom margin, but not the corner below, which the horizontal strip already
            // covers.
            int verticalLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(verticalLeft, child.getTop() - params.topMargin,
                    verticalLeft + mDivider.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }
}
