/*
 * Connects EditPersonActivity's four view fields to the views with matching ids, and clears them
 * through the butterknife Unbinder interface. The one-argument constructor searches the activity's
 * window decor view. unbind may run only once.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class EditPersonActivity_ViewBinding implements Unbinder {
  private EditPersonActivity target;

  @UiThread
  public EditPersonActivity_ViewBinding(EditPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonActivity_ViewBinding(EditPersonActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view has
    // another class, so the layout must contain all four.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvConfirm = null;
    target.mEditText = null;
  }
}
