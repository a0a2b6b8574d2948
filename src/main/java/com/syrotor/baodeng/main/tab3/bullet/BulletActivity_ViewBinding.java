/*
 * Fills BulletActivity's bound view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * the lookups cover the whole screen.
 */
package com.syrotor.baodeng.main.tab3.bullet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class BulletActivity_ViewBinding implements Unbinder {
  private BulletActivity target;

  @UiThread
  public BulletActivity_ViewBinding(BulletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulletActivity_ViewBinding(BulletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field description is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.mIvTitle, "field 'mIvTitle'", ImageView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.mTvAll, "field 'mTvAll'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletActivity target = this.target;
    // Unbinding works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvAll = null;
    target.mTvConfirm = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
