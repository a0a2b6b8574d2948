/*
 * Binds SelectCityActivity's seven view fields to the views with matching ids under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup uses ButterKnife's required-view helper, which throws if a view is
 * missing or has the wrong type.
 */
package com.syrotor.baodeng.main.selectCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.main.selectCity.view.SideIndexBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The activity's content must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.mIvClear, "field 'mIvClear'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.mTvOverlay, "field 'mTvOverlay'", TextView.class);
    target.mSideIndexBar = Utils.findRequiredViewAsType(source, R.id.mSideIndexBar, "field 'mSideIndexBar'", SideIndexBar.class);
    target.mLayEmpty = Utils.findRequiredViewAsType(source, R.id.mLayEmpty, "field 'mLayEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mRecyclerView = null;
    target.mTvOverlay = null;
    target.mSideIndexBar = null;
    target.mLayEmpty = null;
  }
}
