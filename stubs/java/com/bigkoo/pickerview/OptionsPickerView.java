// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one wheel over the
// given options; submit hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int subCalSize = 17;
        private int titleSize = 18;
        private int titleColor = Color.BLACK;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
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

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> items) {
        this.items = items;
    }

    public void show() {
        if (items.isEmpty()) {
            return;
        }
        final PickerSheet sheet = new PickerSheet(builder.context, builder.titleText, builder.submitText,
                builder.cancelText, builder.subCalSize, builder.titleSize, builder.titleColor,
                builder.submitColor, builder.cancelColor, builder.textColorCenter);
        final NumberPicker wheel = sheet.addWheel();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels come from toString only; the library reads getPickerViewText from items
            // implementing its IPickerViewData.
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(names);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        sheet.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dialog.dismiss();
                // The second and third indexes are always 0, as the stub has one wheel; the
                // library passes its linked wheels' indexes.
                builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
            }
        });
        sheet.dialog.show();
    }
}
