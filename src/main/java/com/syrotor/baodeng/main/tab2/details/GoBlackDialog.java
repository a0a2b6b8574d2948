/*
 * Shows a two-button dialog from the dialog_goblack layout and forwards each button tap to a
 * listener set by the caller.
 */
package com.syrotor.baodeng.main.tab2.details;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.syrotor.baodeng.R;

public class GoBlackDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Called for mBtnKnow. Like the cancel listener, it must be set before the dialog is shown,
     * because onClick calls both without a null check.
     */
    private DialogInterface.OnClickListener knowButtonClickListener;
    private DialogInterface.OnClickListener cancleButtonClickListener;

    public GoBlackDialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }


    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }

    public void setCancleButtonClickListener(DialogInterface.OnClickListener cancleButtonClickListener) {
        this.cancleButtonClickListener = cancleButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goblack);
        initListener();
    }


    /**
     * Runs from onCreate after setContentView, since findViewById only finds the buttons once the
     * layout is inflated.
     */
    private void initListener() {
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnKnow:
                // Both buttons pass -1 (DialogInterface.BUTTON_POSITIVE) as which, so callers tell
                // them apart by which listener fires. The dialog passes itself so the listener can
                // dismiss it, since nothing here dismisses it.
                knowButtonClickListener.onClick(this, -1);
                break;
            case R.id.mTvCancel:
                cancleButtonClickListener.onClick(this, -1);
                break;

        }

    }

}
