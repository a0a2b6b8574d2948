package com.syrotor.baodeng.widget.swipeFlingView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.syrotor.baodeng.R;

import java.util.ArrayList;

/**
 * A deck of cards from an Adapter. The card at the current position lies on top and up to
 * max_visible - 1 further cards lie under it, each a little smaller and lower. Dragging the top
 * card sideways tilts it; let go past a quarter of the deck's width (or flung), it leaves to that
 * side if the listener's canLeftCardExit / canRightCardExit allow it, else it springs back. After a
 * card has left, the current position is the next card's, and the exit callback gets that
 * position. selectLeft / selectRight throw the top card out without asking the listener.
 * notifyDataSetChanged keeps the current position; notifyDataSetInvalidated starts again at 0.
 */
public class SwipeFlingView extends AdapterView<Adapter> {

    private static final float STACK_SCALE_STEP = 0.05f;
    private static final int STACK_OFFSET_DP = 10;
    private static final int FLING_VELOCITY_DP = 1000;
    private static final long EXIT_DURATION = 250;
    private static final long BACK_DURATION = 200;

    private Adapter mAdapter;
    private OnSwipeFlingListener mFlingListener;
    private OnItemClickListener mItemClickListener;
    private final ArrayList<View> mRecycled = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            cancelAnimator();
            mExiting = false;
            mCurPosition = 0;
            refreshCards();
        }
    };

    private final int mMaxVisible;
    private final int mMinAdapterStack;
    private final float mRotationDegrees;
    private final int mStackOffset;
    private final int mTouchSlop;
    private final float mFlingVelocity;

    /**
     * Adapter position of the top card.
     */
    private int mCurPosition;
    private View mTopCard;
    private ValueAnimator mAnimator;
    private boolean mExiting;

    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private boolean mTouchOnTop;
    private boolean mDragging;

    public SwipeFlingView(Context context) {
        this(context, null);
    }

    public SwipeFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeFlingView);
        mMaxVisible = Math.max(1, a.getInt(R.styleable.SwipeFlingView_max_visible, 4));
        mMinAdapterStack = a.getInt(R.styleable.SwipeFlingView_min_adapter_stack, 3);
        mRotationDegrees = a.getFloat(R.styleable.SwipeFlingView_rotation_degrees, 15f);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        mStackOffset = (int) (STACK_OFFSET_DP * density);
        mFlingVelocity = FLING_VELOCITY_DP * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeFlingListener(OnSwipeFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mCurPosition = 0;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        refreshCards();
    }

    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    @Override
    public void setSelection(int position) {
        mCurPosition = position;
        refreshCards();
    }

    /**
     * Throws the top card out to the left, as a dislike, without asking canLeftCardExit.
     * callbackOnScroll reports the card's way out through onScroll.
     */
    public void selectLeft(boolean callbackOnScroll) {
        if (mTopCard != null && !mExiting) {
            exit(true, false, callbackOnScroll);
        }
    }

    /**
     * Throws the top card out to the right, as a like, without asking canRightCardExit.
     */
    public void selectRight(boolean callbackOnScroll) {
        if (mTopCard != null && !mExiting) {
            exit(false, false, callbackOnScroll);
        }
    }

    /**
     * Brings the last card that left back on top, sliding in from the left or the right side.
     * Nothing happens while the first card is on top.
     */
    public void selectComeBackCard(boolean fromLeft) {
        if (mCurPosition == 0 || mExiting || mAdapter == null) {
            return;
        }
        mCurPosition--;
        refreshCards();
        if (mTopCard != null) {
            mTopCard.setTranslationX((fromLeft ? -1 : 1) * getWidth());
            springBack(mTopCard, false);
        }
    }

    /**
     * Takes the cards from the adapter again: from the current position on, the top card added
     * last so that it is drawn above the others.
     */
    private void refreshCards() {
        if (mExiting) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        mTopCard = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int position = Math.min(count, mCurPosition + mMaxVisible) - 1; position >= mCurPosition; position--) {
            View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
            View card = mAdapter.getView(position, convertView, this);
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setRotation(0);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            addViewInLayout(card, -1, checkLayoutParams(lp) ? lp : generateLayoutParams(lp), true);
        }
        if (getChildCount() > 0) {
            mTopCard = getChildAt(getChildCount() - 1);
        }
        requestLayout();
        invalidate();
        if (mTopCard != null && mFlingListener != null) {
            mFlingListener.onTopCardViewFinish();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) card.getLayoutParams();
            card.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) card.getLayoutParams();
            int l = getPaddingLeft() + lp.leftMargin;
            int t = getPaddingTop() + lp.topMargin;
            card.layout(l, t, l + card.getMeasuredWidth(), t + card.getMeasuredHeight());
            card.setPivotX(card.getMeasuredWidth() / 2f);
            card.setPivotY(card.getMeasuredHeight());
        }
        stack(0);
    }

    /**
     * Places the cards under the top one by their depth; while the top card is moving they rise by
     * the share of its way out (0..1).
     */
    private void stack(float rise) {
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View card = getChildAt(i);
            float level = Math.max(0, count - 1 - i - rise);
            card.setScaleX(1 - STACK_SCALE_STEP * level);
            card.setScaleY(1 - STACK_SCALE_STEP * level);
            card.setTranslationY(mStackOffset * level);
        }
        if (mTopCard != null && !mDragging && !mExiting && (mAnimator == null || !mAnimator.isRunning())) {
            mTopCard.setScaleX(1);
            mTopCard.setScaleY(1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTopCard == null || mExiting) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (mTouchOnTop && pastSlop(ev)) {
                    startDrag();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTopCard == null || mExiting) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return mTouchOnTop;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (!mDragging && mTouchOnTop && pastSlop(ev)) {
                    startDrag();
                }
                if (mDragging) {
                    drag(ev.getX() - mDownX, ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                track(ev);
                if (mDragging) {
                    release();
                } else if (mTouchOnTop) {
                    performClick();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClicked(mCurPosition);
                    }
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    springBack(mTopCard, true);
                }
                endTouch();
                return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mTouchOnTop = ev.getX() >= mTopCard.getLeft() && ev.getX() < mTopCard.getRight()
                && ev.getY() >= mTopCard.getTop() && ev.getY() < mTopCard.getBottom();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.clear();
        mVelocityTracker.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
    }

    private boolean pastSlop(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    private void endTouch() {
        mTouchOnTop = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mFlingListener != null) {
            mFlingListener.onStartDragCard();
        }
    }

    private void drag(float dx, float dy) {
        mTopCard.setTranslationX(dx);
        mTopCard.setTranslationY(dy);
        moved(mTopCard);
    }

    /**
     * Tilts the card by how far it is off centre and tells the listener.
     */
    private void moved(View card) {
        float progress = progress(card);
        card.setRotation(progress * mRotationDegrees);
        stack(Math.abs(progress));
        if (mFlingListener != null) {
            mFlingListener.onScroll(card, progress);
        }
    }

    /**
     * -1 (half the width or more to the left) .. 1 (to the right).
     */
    private float progress(View card) {
        float half = Math.max(1, getWidth() / 2f);
        return Math.max(-1f, Math.min(1f, card.getTranslationX() / half));
    }

    private void release() {
        mDragging = false;
        float velocity = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = mVelocityTracker.getXVelocity();
        }
        if (mFlingListener != null) {
            mFlingListener.onEndDragCard();
        }
        float dx = mTopCard.getTranslationX();
        float threshold = getWidth() / 4f;
        boolean left = dx < -threshold || (dx < 0 && velocity < -mFlingVelocity);
        boolean right = dx > threshold || (dx > 0 && velocity > mFlingVelocity);
        if (left && (mFlingListener == null || mFlingListener.canLeftCardExit())) {
            exit(true, true, true);
        } else if (right && (mFlingListener == null || mFlingListener.canRightCardExit())) {
            exit(false, true, true);
        } else {
            springBack(mTopCard, true);
        }
    }

    /**
     * Animates the card out past the side; when it is gone the next card is on top and the
     * listener hears of the exit with the new current position.
     */
    private void exit(final boolean left, final boolean byTouch, final boolean reportScroll) {
        final View card = mTopCard;
        mExiting = true;
        if (mFlingListener != null) {
            mFlingListener.onPreCardExit();
        }
        cancelAnimator();
        float target = (left ? -1 : 1) * (getWidth() + card.getWidth());
        mAnimator = ValueAnimator.ofFloat(card.getTranslationX(), target);
        mAnimator.setDuration(EXIT_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                card.setTranslationX((Float) animation.getAnimatedValue());
                card.setRotation(progress(card) * mRotationDegrees);
                stack(Math.abs(progress(card)));
                if (reportScroll && mFlingListener != null) {
                    mFlingListener.onScroll(card, progress(card));
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishExit(card, left, byTouch);
            }
        });
        mAnimator.start();
    }

    private void finishExit(View card, boolean left, boolean byTouch) {
        mExiting = false;
        mAnimator = null;
        mCurPosition++;
        if (mFlingListener != null) {
            if (left) {
                mFlingListener.onLeftCardExit(card, mCurPosition, byTouch);
            } else {
                mFlingListener.onRightCardExit(card, mCurPosition, byTouch);
            }
        }
        refreshCards();
        int remaining = (mAdapter == null ? 0 : mAdapter.getCount()) - mCurPosition;
        if (mFlingListener != null) {
            if (remaining == mMinAdapterStack) {
                mFlingListener.onAdapterAboutToEmpty(remaining);
            }
            if (remaining <= 0) {
                mFlingListener.onAdapterEmpty();
            }
        }
    }

    /**
     * Animates the card back to the middle, reporting its way back through onScroll.
     */
    private void springBack(final View card, final boolean report) {
        cancelAnimator();
        final float startX = card.getTranslationX();
        final float startY = card.getTranslationY();
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(BACK_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                card.setTranslationX(startX * f);
                card.setTranslationY(startY * f);
                if (report) {
                    moved(card);
                } else {
                    card.setRotation(progress(card) * mRotationDegrees);
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mExiting && mAnimator != null) {
            mAnimator.end();
        } else {
            cancelAnimator();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p == null ? generateDefaultLayoutParams() : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Told of a tap on the top card, with its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClicked(int itemPosition);
    }

    /**
     * Told of what happens to the top card. position in the exit callbacks is the current position
     * after the exit, so the card that left is at position - 1; byTouch is true when the user
     * flung it and false when selectLeft / selectRight threw it.
     */
    public interface OnSwipeFlingListener {

        void onStartDragCard();

        /**
         * Asked when a card let go on the left side would leave; false springs it back.
         */
        boolean canLeftCardExit();

        boolean canRightCardExit();

        void onPreCardExit();

        void onLeftCardExit(View view, int position, boolean byTouch);

        void onRightCardExit(View view, int position, boolean byTouch);

        /**
         * Part of the listener's contract; the deck has no super-like gesture that calls it.
         */
        void onSuperLike(View view, Object object, boolean byTouch);

        /**
         * A card is on top after the cards were taken from the adapter again.
         */
        void onTopCardViewFinish();

        /**
         * itemsInAdapter cards are left from the current position on (min_adapter_stack).
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onAdapterEmpty();

        /**
         * The top card moved: progress -1 (out to the left) .. 1 (out to the right).
         */
        void onScroll(View view, float progress);

        void onEndDragCard();
    }
}
