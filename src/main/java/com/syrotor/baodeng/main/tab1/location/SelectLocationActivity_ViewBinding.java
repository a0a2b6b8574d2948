/*
 * Fills the activity's six view fields by id under a root view and clears them again. Each lookup
 * fails if its view is missing or of another type. unbind may run only once; a second call throws.
 */
package com.syrotor.baodeng.main.tab1.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syrotor.baodeng.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Uses the window's decor view as the root, so every id is found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvConfirm = null;
    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mMapView = null;
  }
}
