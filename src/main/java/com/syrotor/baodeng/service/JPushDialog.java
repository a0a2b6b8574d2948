/*
 * Shows a push message's title and content in a dialog styled with R.style.dialogStyle, with a
 * close button and a submit button that both report to this class's onClick. The jPushEntity given
 * to the constructor is read in onCreate to fill the two text views, so it must be non-null by the
 * time the dialog is first shown. Close dismisses the dialog, and submit branches on the entity's
 * rtype.
 */
package com.syrotor.baodeng.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrotor.baodeng.R;

public class JPushDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DialogInterface.OnClickListener closeClickListener,
            submitClistener;
    private jPushEntity mJPushEntity;

    public JPushDialog(Context context, jPushEntity entity) {
        // The style is applied at construction, before onCreate inflates R.layout.dialog_jpush
        // into it.
        super(context, R.style.dialogStyle);
        mContext = context;
        mJPushEntity = entity;
    }

    public void setSubmitClistener(DialogInterface.OnClickListener clistener) {
        this.submitClistener = clistener;
    }

    public void setCloseButtonClickListener(
            DialogInterface.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jpush);
        findViewById(R.id.mBtnClose).setOnClickListener(this);
        findViewById(R.id.mBtnSubmit).setOnClickListener(this);
        ((TextView)findViewById(R.id.mTvTitle)).setText(mJPushEntity.getTitle());
        ((TextView)findViewById(R.id.mTvContent)).setText(mJPushEntity.getContent());

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the clicked view's id decides the action.
        switch (v.getId()){
            case R.id.mBtnClose:
                //关闭
                dismiss();
                break;
            case R.id.mBtnSubmit:
                // 确定按钮暂不做任何跳转
                switch (mJPushEntity.getRtype()){
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                }
                break;
        }
    }
}
