/*
 * Fills MyLoveActivity's four view fields from the layout by id, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, while the other searches any
 * given root. A view that is missing or of the wrong class makes the lookup fail.
 */
package com.syrotor.baodeng.main.tab3.myLove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class MyLoveActivity_ViewBinding implements Unbinder {
  private MyLoveActivity target;

  @UiThread
  public MyLoveActivity_ViewBinding(MyLoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLoveActivity_ViewBinding(MyLoveActivity target, View source) {
    this.target = target;

    // The string names the field in the failure message if the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoveActivity target = this.target;
    // Unbinding works only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the instance is marked spent even though the view
    // references are dropped afterwards.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
