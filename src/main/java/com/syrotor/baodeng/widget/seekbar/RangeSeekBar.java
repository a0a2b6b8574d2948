/*
 * Draws a seek bar with one or two thumbs and drives it by touch. Values map to x positions
 * between the padded edges, inset by the thumb radius, and touches map back the same way. setValue
 * and touch moves both clamp into min..max, keep left no greater than right, and go through
 * changed, which redraws and tells the listener. A touch picks its thumb on ACTION_DOWN and keeps
 * it in touchingLeft until up or cancel, so moves with no down before them are ignored.
 */
package com.syrotor.baodeng.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrotor.baodeng.R;

/**
 * A seek bar over rsb_min..rsb_max (layout attributes) with one thumb (rsb_mode single) or two
 * (range). A single bar starts at its maximum, a range bar with both thumbs at its minimum.
 * setValue and dragging a thumb report the new values to the OnRangeChangedListener; a disabled bar
 * ignores touches.
 */
public class RangeSeekBar extends View {

    /**
     * rsb_mode 2 makes a range bar; any other value, including the default 1, gives a single bar.
     */
    private static final int MODE_RANGE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius of 12dp in pixels; it also insets both track ends and is half the measured
     * content height.
     */
    private final float radius;
    private final float min;
    private final float max;
    private final boolean range;
    private final int activeColor;
    private float left;
    private float right;
    /**
     * Null while no touch is tracked; otherwise true when the left thumb moves, which is every
     * touch in single mode.
     */
    private Boolean touchingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        range = a.getInt(R.styleable.RangeSeekBar_rsb_mode, 1) == MODE_RANGE;
        a.recycle();
        radius = 12 * getResources().getDisplayMetrics().density;
        activeColor = getResources().getColor(R.color.text_bg);
        // Single mode keeps left and right equal, so both start at max there.
        left = right = range ? min : max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float value) {
        setValue(value, value);
    }

    public void setValue(float leftValue, float rightValue) {
        // Arguments may come in either order: setValue(80, 20) on a 0..100 range bar gives left 20
        // and right 80, while a single bar takes the smaller one, 20, for both.
        left = clamp(Math.min(leftValue, rightValue));
        right = range ? clamp(Math.max(leftValue, rightValue)) : left;
        changed(false);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float start() {
        return getPaddingLeft() + radius;
    }

    private float span() {
        // Kept at least 1 so xOf and the touch mapping never divide by zero before layout or when
        // padding eats the width.
        return Math.max(1, getWidth() - getPaddingRight() - radius - start());
    }

    private float xOf(float value) {
        // With min 0, max 100, no padding, radius 24px and width 248: start is 24, span is 200,
        // and value 25 lands at x 74.
        return start() + (value - min) / (max - min) * span();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the padded area, shared by the track and the thumbs.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int color = isEnabled() ? activeColor : Color.LTGRAY;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        canvas.drawLine(start(), y, start() + span(), y, paint);
        paint.setColor(color);
        // A single bar fills from the track start to its thumb; a range bar fills only between the
        // two thumbs.
        canvas.drawLine(range ? xOf(left) : start(), y, xOf(right), y, paint);
        for (float value : range ? new float[] {left, right} : new float[] {left}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(value), y, radius - 1, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(color);
            canvas.drawCircle(xOf(value), y, radius - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Inverse of xOf, clamped, so a touch past either end pins the thumb to min or max.
        float value = clamp(min + (event.getX() - start()) / span() * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Of two thumbs, the nearer one moves; thumbs on one spot part to the side touched.
                touchingLeft = !range || Math.abs(value - left) < Math.abs(value - right)
                        || (left == right && value < left);
                // Stops a scrolling parent from taking over the gesture while a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no tracked down is not taken.
                if (touchingLeft == null) {
                    return false;
                }
                if (!range) {
                    left = right = value;
                } else if (touchingLeft) {
                    // The thumbs cannot cross: the left one stops at the right one, and the right
                    // one stops at the left one.
                    left = Math.min(value, right);
                } else {
                    right = Math.max(value, left);
                }
                changed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingLeft != null && listener != null) {
                    listener.onStopTrackingTouch(this, touchingLeft);
                }
                // Cleared so later moves are ignored until the next down.
                touchingLeft = null;
                return true;
        }
        return false;
    }
}
