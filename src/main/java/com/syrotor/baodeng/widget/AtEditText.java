/*
 * An AppCompatEditText with only the two standard constructors; it adds no behaviour of its own.
 */
package com.syrotor.baodeng.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The chat's input line.
 */
public class AtEditText extends AppCompatEditText {

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
