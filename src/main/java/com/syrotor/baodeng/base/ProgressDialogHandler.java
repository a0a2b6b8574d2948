/*
 * Drives one request's progress dialog through messages: 1 builds and shows it, 2 dismisses and
 * drops it. Because it runs on the main looper, a request on another thread can post these
 * messages.
 */
package com.syrotor.baodeng.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows (what 1) and dismisses (what 2) the progress dialog of a request on the main thread.
 */
public class ProgressDialogHandler extends Handler {

    private ProgressDialog pd;
    private Context context;
    private boolean cancelable;
    private String text;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable, String text) {
        // Bound to the main looper so dialog calls always run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.text = text;
    }

    private void initProgressDialog() {
        // Only an absent dialog is built and shown, so a second message 1 while one exists does
        // nothing.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage(text);
            pd.setCancelable(cancelable);
            // The cancel listener is only installed when cancelable, and it must then be non-null.
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Dropping the dialog lets the next message 1 build a fresh one with the same text and
            // cancel setting.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                initProgressDialog();
                break;
            case 2:
                dismissProgressDialog();
                break;
        }
    }
}
