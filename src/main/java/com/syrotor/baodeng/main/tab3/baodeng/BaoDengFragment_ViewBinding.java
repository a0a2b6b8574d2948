/*
 * Butter Knife binding for the lamp fragment: the constructor finds its RecyclerView and
 * SwipeRefreshLayout under the given root and stores them in the fragment's fields; unbind clears
 * them.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class BaoDengFragment_ViewBinding implements Unbinder {
  private BaoDengFragment target;

  @UiThread
  public BaoDengFragment_ViewBinding(BaoDengFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoDengFragment target = this.target;
    // Running unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
