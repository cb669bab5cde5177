/*
 * Works in two passes. getItemOffsets reserves space under or to the right of each item, equal to
 * the divider's intrinsic size, and onDraw paints the divider into that space for every visible
 * child. setDrawable has to be called before the list lays out, because both passes read divider.
 */
package org.mj.zippo.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each item of a RecyclerView: orientation 1 (VERTICAL) puts a line under
 * each item, 0 (HORIZONTAL) a line on its right. The drawable's intrinsic size is the line's
 * thickness.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private Drawable divider;
    private final Rect bounds = new Rect();

    /**
     * Any orientation other than VERTICAL (1) takes the horizontal path in both passes.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bounds include margins and decoration offsets, so the line lands inside the
            // space that getItemOffsets reserved.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation keeps the line attached to an item while it animates. For
                // example, bottom 300, translationY 10.4 and a 2 px drawable give a line from 308
                // to 310.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(bounds.left, bottom - divider.getIntrinsicHeight(), bounds.right, bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), bounds.top, right, bounds.bottom);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
