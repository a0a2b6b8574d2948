package com.syrotor.baodeng.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView drawn with wider rounded corners (10 dp), for chat heads and pictures.
 */
public class RadianImageView extends RoundedImageView {

    public RadianImageView(Context context) {
        this(context, null);
    }

    public RadianImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }
}
