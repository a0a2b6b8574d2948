/*
 * Binds VerificationActivity's annotated view fields to views looked up by id and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root view it is given. unbind works only once, because a second
 * call finds target already null and throws IllegalStateException.
 */
package com.syrotor.baodeng.main.start.login.verification;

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

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in the layout with the expected type;
    // findRequiredViewAsType throws otherwise and puts the quoted field name in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtCode'", EditText.class);
    target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.mEtPassWord, "field 'mEtPassWord'", EditText.class);
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.mBtnSendCode, "field 'mBtnSendCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    // Nulling target before the fields is what makes a repeated unbind fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPassWord = null;
    target.mBtnSendCode = null;
  }
}
