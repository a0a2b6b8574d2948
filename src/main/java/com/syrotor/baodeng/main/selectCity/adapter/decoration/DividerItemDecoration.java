/*
 * Reserves one pixel under each row in getItemOffsets and paints that pixel as a light grey bar in
 * onDraw.
 */
package com.syrotor.baodeng.main.selectCity.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line under every row of a vertical list, indented like the rows' text.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int inset;

    public DividerItemDecoration(Context context) {
        paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        // 16dp converted to pixels; on a density-3 screen that is 48px, so each line starts 48px
        // to the right of the list's left padding.
        inset = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 1px bottom offset makes room for the line so that it does not cover the next row; it
        // must match the 1px height drawn in onDraw.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn from each child's bottom edge, and only attached children are visited, so rows
            // off screen cost nothing.
            c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
