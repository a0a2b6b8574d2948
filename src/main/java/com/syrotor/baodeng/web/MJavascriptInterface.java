package com.syrotor.baodeng.web;

import android.app.Activity;

/**
 * The object a screen's WebView offers its pages as "android"; it keeps the screen the page runs
 * in.
 */
public class MJavascriptInterface {

    private final Activity activity;

    public MJavascriptInterface(Activity activity) {
        this.activity = activity;
    }
}
