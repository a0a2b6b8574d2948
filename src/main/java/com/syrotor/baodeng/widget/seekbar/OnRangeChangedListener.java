package com.syrotor.baodeng.widget.seekbar;

/**
 * Told when a RangeSeekBar's values change and when a thumb is taken and let go. In single mode
 * rightValue equals leftValue.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
