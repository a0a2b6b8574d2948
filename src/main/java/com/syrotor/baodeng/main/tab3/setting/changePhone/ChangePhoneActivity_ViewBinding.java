/*
 * Assigns the activity's annotated view fields by finding each id in a view tree, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view. Unbind
 * works once; a second call throws.
 */
package com.syrotor.baodeng.main.tab3.setting.changePhone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type; if one is missing or of another type,
        // the quoted description names the field in the thrown error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtCode'", EditText.class);
        target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.mBtnSendCode, "field 'mBtnSendCode'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding counts as spent
        // even when its fields are being nulled.
        this.target = null;

        // Nulling each field releases the activity's hold on the views.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvPhone = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mBtnSendCode = null;
    }
}
