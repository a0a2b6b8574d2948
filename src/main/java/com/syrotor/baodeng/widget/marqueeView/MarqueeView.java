package com.syrotor.baodeng.widget.marqueeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Runs its content (the row given to setParentView) across itself like a ticker, over and over:
 * direction 2 moves it to the left, 1 to the right, speed pixels each frame, with margin dp of
 * space before it comes in again. It stops while hidden; taps pass through to the views around it.
 */
public class MarqueeView extends HorizontalScrollView {

    public static final int LEFT_TO_RIGHT = 1;
    public static final int RIGHT_TO_LEFT = 2;
    private static final long FRAME = 16;

    private LinearLayout mParent;
    private int mSpeed = 4;
    private int mDirection = RIGHT_TO_LEFT;
    private int mMargin;
    private boolean mRunning;
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mParent == null || !isShown()) {
                mRunning = false;
                return;
            }
            float x = mParent.getTranslationX() + (mDirection == RIGHT_TO_LEFT ? -mSpeed : mSpeed);
            int content = mParent.getWidth();
            int gap = (int) (mMargin * getResources().getDisplayMetrics().density);
            if (mDirection == RIGHT_TO_LEFT && x < -content - gap) {
                x = getWidth();
            } else if (mDirection == LEFT_TO_RIGHT && x > getWidth() + gap) {
                x = -content;
            }
            mParent.setTranslationX(x);
            postDelayed(this, FRAME);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setParentView(LinearLayout parent) {
        mParent = parent;
    }

    public void setScrollSpeed(int speed) {
        mSpeed = speed;
    }

    public void setScrollDirection(int direction) {
        mDirection = direction;
    }

    public void setViewMargin(int margin) {
        mMargin = margin;
    }

    /**
     * Starts the run from the entry side; a run already going goes on.
     */
    public void startScroll() {
        if (mRunning || mParent == null) {
            return;
        }
        mRunning = true;
        mParent.setTranslationX(mDirection == RIGHT_TO_LEFT ? getWidth() : -mParent.getWidth());
        postDelayed(mStep, FRAME);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRunning = false;
        removeCallbacks(mStep);
    }
}
