/*
 * Drives bullet comments from a timeline. Callers fill the waiting list, then call onProgress with
 * the current position. Each comment whose show time has come is turned into a view by the adapter
 * and given the next allowed lane. An animator then slides it across and removes the view when it
 * ends. Lane choice rotates through the gravity bits, so consecutive comments spread out.
 */
package com.syrotor.baodeng.widget.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs bullet comments across the view from right to left. Comments wait in the cache pool until
 * the timeline (onProgress) reaches their show time; then they leave the pool and cross in one of
 * the lanes the gravity allows (1 top, 2 centre, 4 bottom). Going back on the timeline clears the
 * pool and the comments on screen.
 */
public class DanmuContainerView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(DanmuModel danmuModel);
    }

    private static final int[] LANES = {1, 2, 4};

    private final List<DanmuModel> mSpanList = new ArrayList<>();
    private DanmuAdapter mAdapter;
    private OnItemClickListener mListener;
    private int mSpeed = 3;
    /**
     * Lane bits: 7 allows all three lanes, and setGravity keeps this within 1..7.
     */
    private int mGravity = 7;
    private int mNextLane;
    /**
     * Starts at 0, so no first call with a non-negative progress counts as going back.
     */
    private int mLastProgress;

    public DanmuContainerView(Context context) {
        super(context);
    }

    public DanmuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(DanmuAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Pixels a comment moves per frame (60 frames a second).
     */
    public void setSpeed(int speed) {
        // Kept at least 1 so the duration division in show never divides by zero.
        mSpeed = Math.max(1, speed);
    }

    public void setGravity(int gravity) {
        // Only the three lane bits are kept. For example, 5 allows top and bottom, while 8 masks
        // to 0 and falls back to all lanes.
        mGravity = gravity & 7;
        if (mGravity == 0) {
            mGravity = 7;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The comments still waiting for their show time.
     */
    public List<DanmuModel> getSpanList() {
        // This is the pool itself, not a copy, so changes to it change what onProgress will show.
        return mSpanList;
    }

    public void addDanmuIntoCachePool(List<DanmuModel> list) {
        mSpanList.addAll(list);
    }

    public void onProgress(int progress) {
        if (progress < mLastProgress) {
            mSpanList.clear();
            removeAllViews();
        }
        mLastProgress = progress;
        // The iterator lets shown comments leave the pool mid-loop. Comments whose time has long
        // passed, such as ones added late, all show at once on the next call.
        Iterator<DanmuModel> it = mSpanList.iterator();
        while (it.hasNext()) {
            DanmuModel model = it.next();
            if (model.getShowTime() <= progress) {
                it.remove();
                show(model);
            }
        }
    }

    private void show(final DanmuModel model) {
        if (mAdapter == null) {
            return;
        }
        final View view = mAdapter.getView(model, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(model);
                }
            }
        });
        int lane = nextLane();
        // Measured without limits so its natural width is known before layout, for the animation's
        // start and end points.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | (lane == 1 ? Gravity.TOP : lane == 2 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM));
        addView(view, lp);
        // Before the first layout getWidth is 0, so the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int distance = width + view.getMeasuredWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -view.getMeasuredWidth());
        animator.setInterpolator(new LinearInterpolator());
        // Duration is distance over speed×60 pixels a second. For example, width 1080, view 200
        // and speed 3 give 1280×1000/180 = 7111 ms.
        animator.setDuration(distance * 1000L / (mSpeed * 60));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Takes the view out once it has passed the left edge.
                removeView(view);
            }
        });
        view.setTranslationX(width);
        animator.start();
    }

    private int nextLane() {
        for (int i = 0; i < LANES.length; i++) {
            // Tries lanes starting at mNextLane and wrapping around, and the next search begins
            // just after the lane picked. With gravity 5 this yields 1, 4, 1, 4.
            int lane = LANES[(mNextLane + i) % LANES.length];
            if ((mGravity & lane) != 0) {
                mNextLane = (mNextLane + i + 1) % LANES.length;
                return lane;
            }
        }
        return LANES[0];
    }
}
