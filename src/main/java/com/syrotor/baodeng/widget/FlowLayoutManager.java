/*
 * Lays out every adapter item on each pass, flowing the items left to right into rows and wrapping
 * when the next one would pass the right padding edge. Each pass records the total content height,
 * which feeds canScrollVertically and the clamp in scrollBy. mScrollOffset holds how far the
 * children are shifted up, and layout applies it again after rebuilding the rows, so a relayout
 * keeps the scroll position.
 */
package com.syrotor.baodeng.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items left to right and starts a new row when the width runs out. Every item is laid
 * out (the lists are short chip lists). With auto measure on, a wrap_content RecyclerView takes
 * the height of all rows.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean mAutoMeasure;
    private int mTotalHeight;
    private int mScrollOffset;

    public FlowLayoutManager(Context context, boolean isAutoMeasure) {
        mAutoMeasure = isAutoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return mAutoMeasure;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        // When the width is unspecified, the edge is unbounded, so rows never wrap.
        int right = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // The second test keeps an item wider than the row on a row of its own, instead of
            // wrapping before it. With right at 300 and no padding, items of 200 and 150 give rows
            // [200] and [150].
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            left += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The content height, including the top and bottom padding.
        mTotalHeight = top + rowHeight + getPaddingBottom();
        // The new children sit at offset 0, so the old offset is clamped to the new maximum and
        // replayed. For example, an old offset of 500 with a new maximum of 200 scrolls by 200.
        int offset = Math.min(mScrollOffset, maxScroll());
        mScrollOffset = 0;
        if (offset > 0) {
            scrollBy(offset);
        }
    }

    private int maxScroll() {
        return Math.max(0, mTotalHeight - getHeight());
    }

    private int scrollBy(int dy) {
        // The target is clamped to the range 0..maxScroll. At offset 150 with a maximum of 200, dy
        // 100 gives target 200 and returns 50 consumed, which tells RecyclerView the edge was hit.
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScroll()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public boolean canScrollVertically() {
        return mTotalHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : scrollBy(dy);
    }
}
