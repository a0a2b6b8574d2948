/*
 * Binds and releases the AwardActivity views in the ButterKnife style. The one-argument
 * constructor searches the activity's window decor view. The two-argument one fills each field
 * with Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type.
 * unbind clears every field and the target reference, so it can run only once.
 */
package com.syrotor.baodeng.main.tab3.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class AwardActivity_ViewBinding implements Unbinder {
  private AwardActivity target;

  @UiThread
  public AwardActivity_ViewBinding(AwardActivity target) {
    // The decor view is the root of the whole window, so any id inside the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardActivity_ViewBinding(AwardActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the id is absent.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.mTv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.mTv2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.mTv3, "field 'mTv3'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.mTv4, "field 'mTv4'", TextView.class);
    target.mTvPerfect = Utils.findRequiredViewAsType(source, R.id.mTvPerfect, "field 'mTvPerfect'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.mTvShare, "field 'mTvShare'", TextView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.mTvInvite, "field 'mTvInvite'", TextView.class);
    target.mTvBaodeng1 = Utils.findRequiredViewAsType(source, R.id.mTvBaodeng1, "field 'mTvBaodeng1'", TextView.class);
    target.mTvBaodeng2 = Utils.findRequiredViewAsType(source, R.id.mTvBaodeng2, "field 'mTvBaodeng2'", TextView.class);
    target.mTvBaodeng3 = Utils.findRequiredViewAsType(source, R.id.mTvBaodeng3, "field 'mTvBaodeng3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the old view hierarchy.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTvPerfect = null;
    target.mTvShare = null;
    target.mTvInvite = null;
    target.mTvBaodeng1 = null;
    target.mTvBaodeng2 = null;
    target.mTvBaodeng3 = null;
  }
}
