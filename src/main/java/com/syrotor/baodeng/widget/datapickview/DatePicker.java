/*
 * Builds three NumberPicker wheels in a row, each followed by a unit label, and starts them on
 * today's date. One listener is shared by all three. On any user change it first fits the day
 * wheel to the month's length, then reports year, month and day.
 */
package com.syrotor.baodeng.widget.datapickview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Year / month / day wheels. Months are 1-based; the day wheel follows the month's length.
 * Every change made by the user is reported with the current date.
 */
public class DatePicker extends LinearLayout {

    /**
     * Lowest year shown unless setDate asks for an earlier one; the highest is the current year.
     */
    private static final int MIN_YEAR = 1950;

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnDateSelectedListener mListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        mYear = addWheel(MIN_YEAR, now.get(Calendar.YEAR), "年");
        mMonth = addWheel(1, 12, "月");
        mDay = addWheel(1, 31, "日");
        // updateDays runs before reporting so the reported day fits the month. For example, 31
        // January moved to February 2023 reads as day 28, because lowering the wheel's max pulls
        // its value down.
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (mListener != null) {
                    mListener.onDateSelected(mYear.getValue(), mMonth.getValue(), mDay.getValue());
                }
            }
        };
        mYear.setOnValueChangedListener(change);
        mMonth.setOnValueChangedListener(change);
        mDay.setOnValueChangedListener(change);
        // Calendar months are 0-based, hence +1 for the 1-based month wheel.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addWheel(int min, int max, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps the wheel's text field from taking focus, so the wheels scroll but can't be typed
        // into.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 shares the row equally among the wheels, while the labels take
        // only their own width.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView label = new TextView(getContext());
        label.setText(unit);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the set year and month decide the result. The
        // month is turned back to 0-based; for example, 2024 and 2 give 29 days.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows the given date (month 1-based) without notifying the listener. */
    public void setDate(int year, int month, int day) {
        // The year range widens to take any year given, so a year before 1950 or after this year
        // still shows.
        if (year < mYear.getMinValue()) {
            mYear.setMinValue(year);
        }
        if (year > mYear.getMaxValue()) {
            mYear.setMaxValue(year);
        }
        mYear.setValue(year);
        mMonth.setValue(month);
        // The day's maximum is set for the new month before the day itself is set.
        updateDays();
        mDay.setValue(day);
    }

    /** Colours the wheels' text (the platform allows this from API 29). */
    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            mYear.setTextColor(color);
            mMonth.setTextColor(color);
            mDay.setTextColor(color);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
