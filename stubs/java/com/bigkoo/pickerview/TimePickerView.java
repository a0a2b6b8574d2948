// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a wheel for each field
// setType asks for (year, month, day, hour, minute, second), kept inside setRangDate's range;
// submit hands the chosen date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** What a wheel shows more than the Calendar field holds (months 1–12). */
    private static final int[] SHOWN_PLUS = {0, 1, 0, 0, 0, 0};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * All six wheels show unless setType says otherwise; the library's default type shows only
         * year, month and day.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String titleText = "";
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = Color.BLACK;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int titleSize = 18;
        private int textColorOut = 0xFFA8A8A8;
        private int textColorCenter = 0xFF2A2A2A;
        private boolean outSideCancelable = true;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        /** The colour of the wheels' other rows; NumberPicker draws all rows in one colour. */
        public Builder setTextColorOut(int color) {
            textColorOut = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    public void show() {
        final PickerSheet sheet = new PickerSheet(builder.context, builder.titleText, builder.submitText,
                builder.cancelText, 17, builder.titleSize, builder.titleColor, builder.submitColor,
                builder.cancelColor, builder.textColorCenter);
        sheet.header.setBackgroundColor(builder.titleBgColor);
        sheet.dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                wheels[i] = sheet.addWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        refresh();
                    }
                });
            }
        }
        refresh();
        sheet.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                sheet.dialog.dismiss();
                builder.listener.onTimeSelect(date.getTime(), v);
            }
        });
        sheet.dialog.show();
    }

    /** Takes the wheels' values in field order, a day past the month's end becoming its last. */
    private void readWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int value = wheels[i].getValue() - SHOWN_PLUS[i];
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    value = Math.min(value, date.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                date.set(FIELDS[i], value);
            }
        }
        clamp();
    }

    private void clamp() {
        if (builder.startDate != null && date.before(builder.startDate)) {
            date.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && date.after(builder.endDate)) {
            date.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    /** Each wheel's bounds: the range's own value where the fields before it equal the range's end. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int min = i == 0 ? 1900 : date.getActualMinimum(FIELDS[i]);
            int max = i == 0 ? 2100 : date.getActualMaximum(FIELDS[i]);
            if (builder.startDate != null && samePrefix(builder.startDate, i)) {
                min = Math.max(min, builder.startDate.get(FIELDS[i]));
            }
            if (builder.endDate != null && samePrefix(builder.endDate, i)) {
                max = Math.min(max, builder.endDate.get(FIELDS[i]));
            }
            wheels[i].setMinValue(min + SHOWN_PLUS[i]);
            wheels[i].setMaxValue(max + SHOWN_PLUS[i]);
            wheels[i].setValue(date.get(FIELDS[i]) + SHOWN_PLUS[i]);
        }
    }

    private boolean samePrefix(Calendar bound, int field) {
        for (int j = 0; j < field; j++) {
            if (date.get(FIELDS[j]) != bound.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }
}
