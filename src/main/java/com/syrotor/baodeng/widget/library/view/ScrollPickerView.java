package com.syrotor.baodeng.widget.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syrotor.baodeng.widget.library.adapter.ScrollPickerAdapter;

/**
 * A wheel: a vertical list as tall as the adapter's visibleItemNumber rows, lines around the
 * selection slot, the row in the slot selected and reported to the adapter's listener, and a
 * scroll that comes to rest snapped to a row.
 */
public class ScrollPickerView extends RecyclerView {

    private final Paint linePaint = new Paint();
    private int itemHeight;
    private int selected = -1;

    public ScrollPickerView(Context context) {
        super(context);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollPickerAdapter<?> picker() {
        return getAdapter() instanceof ScrollPickerAdapter ? (ScrollPickerAdapter<?>) getAdapter() : null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        selected = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        ScrollPickerAdapter<?> picker = picker();
        if (picker == null || picker.getItemCount() == 0) {
            return;
        }
        if (itemHeight == 0) {
            ViewHolder holder = picker.createViewHolder(this, 0);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            holder.itemView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = holder.itemView.getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), itemHeight * picker.getVisibleItemNumber());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateSelected();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateSelected();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && itemHeight > 0) {
            int dy = index() * itemHeight - scrolled();
            if (dy != 0) {
                smoothScrollBy(0, dy);
            }
        }
    }

    /** How far the rows are scrolled, all rows being itemHeight tall. */
    private int scrolled() {
        View first = getChildAt(0);
        return first == null ? 0 : getChildAdapterPosition(first) * itemHeight - first.getTop();
    }

    /** The data index of the row nearest the selection slot. */
    private int index() {
        ScrollPickerAdapter<?> picker = picker();
        int index = Math.round(scrolled() / (float) itemHeight);
        return Math.max(0, Math.min(index, picker.getDataSize() - 1));
    }

    private void updateSelected() {
        ScrollPickerAdapter<?> picker = picker();
        if (picker == null || itemHeight == 0 || getChildCount() == 0 || picker.getDataSize() == 0) {
            return;
        }
        int index = index();
        int position = index + picker.getSelectedItemOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childPosition = getChildAdapterPosition(child);
            if (childPosition != NO_POSITION) {
                picker.showSelected(child, childPosition, childPosition == position);
            }
        }
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (index != selected && holder != null) {
            selected = index;
            picker.notifySelected(holder.itemView);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        ScrollPickerAdapter<?> picker = picker();
        if (picker != null && itemHeight > 0) {
            linePaint.setColor(picker.getDivideLineColor());
            int top = picker.getSelectedItemOffset() * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
