package com.syrotor.baodeng.widget.cityPicker.utils;

import android.content.Context;

/**
 * How the city picker looks: the layout of a wheel row and the id of its text view.
 */
public class CityConfig {

    /** PRO_CITY_DIS: a province, a city and a district wheel, the picker's only kind. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private final int customItemLayout;
    private final int customItemTextViewId;

    private CityConfig(Builder builder) {
        customItemLayout = builder.customItemLayout;
        customItemTextViewId = builder.customItemTextViewId;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        private int customItemLayout;
        private int customItemTextViewId;

        public Builder(Context context) {
        }

        public Builder setCityWheelType(WheelType wheelType) {
            return this;
        }

        public Builder setCustomItemLayout(int layout) {
            this.customItemLayout = layout;
            return this;
        }

        public Builder setCustomItemTextViewId(int id) {
            this.customItemTextViewId = id;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
