/*
 * Shows a one-button notice dialog with the dialogStyles theme and the dialog_loans layout, and
 * passes taps on its mBtnKnow button to a listener set by the caller as a BUTTON_POSITIVE click.
 * The dialog never closes itself: the caller's listener decides whether to dismiss it.
 * setKnowButtonClickListener must be called before the button can be tapped, because onClick calls
 * the listener directly.
 */
package com.syrotor.baodeng.main.tab3.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.syrotor.baodeng.R;

public class LoansDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Callback for the mBtnKnow button; it is set only through setKnowButtonClickListener.
     */
    private DialogInterface.OnClickListener knowButtonClickListener;

    public LoansDialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loans);
        // Must run after setContentView, because findViewById can only find mBtnKnow once the
        // layout is inflated.
        initListener();
    }

    private void initListener() {
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBtnKnow:
                knowButtonClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                break;
        }
    }


    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }

}
