/*
 * Binds SetNameActivity's annotated view fields to views looked up by id and clears them again.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root view it is given. unbind works only once, because a second call finds target
 * already null and throws IllegalStateException.
 */
package com.syrotor.baodeng.main.start.setName;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in the layout with the expected type;
    // findRequiredViewAsType throws otherwise and puts the quoted field name in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.mEtSignature, "field 'mEtSignature'", EditText.class);
    target.mEtInviter_id = Utils.findRequiredViewAsType(source, R.id.mEtInviter_id, "field 'mEtInviter_id'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // Nulling target before the fields is what makes a repeated unbind fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtSignature = null;
    target.mEtInviter_id = null;
    target.mRecyclerView = null;
  }
}
