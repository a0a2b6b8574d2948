package com.syrotor.baodeng.utils;

import android.widget.Toast;

import com.syrotor.baodeng.App;

/**
 * Toasts on the application context, so callers need no Context.
 */
public class ToastUtil {

    public static void showShortToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
