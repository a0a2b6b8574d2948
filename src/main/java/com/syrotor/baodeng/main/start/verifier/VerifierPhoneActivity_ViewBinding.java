/*
 * Finds each annotated view of VerifierPhoneActivity in a root view and assigns it to the matching
 * field, then releases those fields again on unbind.
 */
package com.syrotor.baodeng.main.start.verifier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.VerificationCodeView;

public class VerifierPhoneActivity_ViewBinding implements Unbinder {
  private VerifierPhoneActivity target;

  @UiThread
  public VerifierPhoneActivity_ViewBinding(VerifierPhoneActivity target) {
    // Uses the window's decor view as root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifierPhoneActivity_ViewBinding(VerifierPhoneActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception naming the field, instead of
    // leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.mTvSecond, "field 'mTvSecond'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.mTvSend, "field 'mTvSend'", TextView.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifierPhoneActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as used even if later lines fail.
    this.target = null;

    // Dropping the view references keeps the activity from holding on to its destroyed layout.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mTvSecond = null;
    target.mTvSend = null;
    target.verificationcodeview = null;
  }
}
