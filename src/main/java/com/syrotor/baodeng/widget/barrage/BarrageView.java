/*
 * Drives barrage lines with a Runnable that posts itself again. Each tick inflates the next line
 * of the list into lane (tick count mod 3), slides it from the right edge to past the left edge
 * with a linear 6 s translation, and removes it when the animation ends. Ticks come every 1.5 s
 * until the list is empty or more than mTime ms have passed since setSentenceList began the run.
 * The list wraps round by taking the index modulo its size.
 */
package com.syrotor.baodeng.widget.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets barrage lines drift from the right edge to the left over the view, one after the other in
 * three lanes, going round the list again until the run time set by setTime is over.
 */
public class BarrageView extends FrameLayout {

    private static final int LANES = 3;
    private static final long INTERVAL = 1500;
    /**
     * Duration in ms of one line's crossing.
     */
    private static final long CROSSING = 6000;

    private final List<Barrage> mSentences = new ArrayList<>();
    /**
     * The default run time is 60 s.
     */
    private long mTime = 60000;
    private long mStart;
    private int mNext;
    private final Runnable mEmitter = new Runnable() {
        @Override
        public void run() {
            // This check runs on every tick, so setTime also changes a run already in progress.
            if (mSentences.isEmpty() || SystemClock.uptimeMillis() - mStart > mTime) {
                return;
            }
            show(mSentences.get(mNext % mSentences.size()), mNext % LANES);
            mNext++;
            postDelayed(this, INTERVAL);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the lines and starts them again from the first one.
     */
    public void setSentenceList(ArrayList<Barrage> sentences) {
        // Cancelling first keeps two emitters from running side by side, which would double the
        // rate.
        removeCallbacks(mEmitter);
        // Clears any lines still on screen from the previous list.
        removeAllViews();
        mSentences.clear();
        mSentences.addAll(sentences);
        mNext = 0;
        mStart = SystemClock.uptimeMillis();
        post(mEmitter);
    }

    /**
     * How long, in milliseconds from the last setSentenceList, new lines keep coming.
     */
    public void setTime(long time) {
        mTime = time;
    }

    private void show(Barrage barrage, int lane) {
        final View item = LayoutInflater.from(getContext()).inflate(R.layout.item_barrage, this, false);
        ((TextView) item.findViewById(R.id.mTvBarrage)).setText(barrage.getNickname() + "：" + barrage.getContent());
        GlideApp.with(getContext()).load(barrage.getHeadImg()).placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head).into((ImageView) item.findViewById(R.id.mIvBarrageHead));
        LayoutParams lp = (LayoutParams) item.getLayoutParams();
        // Lanes stack down from the top, one barrage_lane dimension apart; lane 0 has no margin.
        lp.topMargin = lane * getResources().getDimensionPixelSize(R.dimen.barrage_lane);
        addView(item, lp);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Before the first layout the width is 0, so the screen width is used as the start
        // instead.
        float from = getWidth() > 0 ? getWidth() : screenWidth;
        item.setTranslationX(from);
        // The line ends at minus the screen width, so a line up to a screen wide has fully left
        // the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, from, -screenWidth);
        animator.setDuration(CROSSING);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished line stops children from piling up over a long run.
                removeView(item);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops new ticks once the view is detached.
        removeCallbacks(mEmitter);
    }
}
