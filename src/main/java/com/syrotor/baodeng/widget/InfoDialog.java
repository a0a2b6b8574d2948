/*
 * Wraps an AlertDialog.Builder. The constructor sets the message, and sets the title only when it
 * is not empty. Button texts and listeners are only stored, and are applied in show, so setters
 * called after show affect only a later show.
 */
package com.syrotor.baodeng.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * A confirmation dialog with a title, a message and a cancel and a confirm button.
 */
public class InfoDialog {

    private final AlertDialog.Builder builder;
    /**
     * These default labels stay unless they are replaced before show.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * The listeners may stay null; an AlertDialog button still dismisses the dialog without one.
     */
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;

    public InfoDialog(Context context, String title, String message) {
        builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
    }

    public void setCancelButtonText(String text) {
        cancelText = text;
    }

    public void setConfirmButtonText(String text) {
        confirmText = text;
    }

    public void setCancelButtonClickListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmButtonClickListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }

    public void show() {
        // Each call builds and shows a new dialog from the same builder.
        builder.setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(confirmText, confirmListener)
                .show();
    }
}
