/*
 * Splits its padded height into equal slots, one per entry, drawing each entry centred in its slot
 * and mapping a touch's y to a slot. current holds the touched slot, or -1 when there is none;
 * onTouchEvent sets it and onDraw reads it to colour the active letter. Both setters return the
 * bar so calls can be chained, and either may be left unset.
 */
package com.syrotor.baodeng.main.selectCity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syrotor.baodeng.R;

/**
 * The letter index beside the city list: "当" (the current city) and A to Z. Touching or sliding
 * over an entry reports it to the listener and shows it in the overlay view until the touch ends.
 */
public class SideIndexBar extends View {

    /**
     * Order matters: the position passed to the listener is the index into this array, 0 for "当"
     * and 1 for "A".
     */
    private static final String[] INDEX = {"当", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mListener;

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    public SideIndexBar(Context context) {
        super(context);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.mOverlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mListener = listener;
        return this;
    }

    private float itemHeight() {
        // The height without padding, divided by the 27 entries; a 540px bar with no padding gives
        // 20px slots.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        // 70% of the slot, capped at 12sp, so letters shrink on a short bar but never grow past
        // 12sp.
        paint.setTextSize(Math.min(itemHeight * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == current ? getResources().getColor(R.color.text_bg) : Color.GRAY);
            // Centres the text in slot i; ascent is negative, so subtracting it lowers the
            // baseline to where the glyphs sit in the middle of the slot.
            float baseline = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(INDEX[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, 20px slots and a y of 95 give slot 4, "D"; touches above or below
                // the bar give out-of-range indices that the next line clamps to 0 or 26.
                int position = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                position = Math.max(0, Math.min(INDEX.length - 1, position));
                // The listener is notified only when the slot changes, so sliding within one
                // letter reports it once, not on every move event.
                if (position != current) {
                    current = position;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(INDEX[position]);
                    }
                    if (mListener != null) {
                        mListener.onIndexChanged(INDEX[position], position);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN makes this view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset clears the highlight and lets the next touch on the same letter report
                // again.
                current = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
