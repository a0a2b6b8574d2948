/*
 * Butter Knife binding for BaoDengActivity. The constructor finds each @BindView field's view by
 * id in the given view tree and assigns it. unbind clears those fields again and may run only
 * once.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.NoScrollViewPager;

public class BaoDengActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private BaoDengActivity target;

  @UiThread
  public BaoDengActivity_ViewBinding(BaoDengActivity target) {
    // With no source view given, lookups start from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoDengActivity_ViewBinding(BaoDengActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayLeft = Utils.findRequiredViewAsType(source, R.id.mLayLeft, "field 'mLayLeft'", LinearLayout.class);
    target.mLayRight = Utils.findRequiredViewAsType(source, R.id.mLayRight, "field 'mLayRight'", LinearLayout.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.mTvLeft, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    // The two indicator fields are typed as plain View, so no cast check is made.
    target.mViewLeft = Utils.findRequiredView(source, R.id.mViewLeft, "field 'mViewLeft'");
    target.mViewRight = Utils.findRequiredView(source, R.id.mViewRight, "field 'mViewRight'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoDengActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the layout be freed while the activity object may still
    // be reachable.
    target.mToolbar = null;
    target.mLayLeft = null;
    target.mLayRight = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mViewLeft = null;
    target.mViewRight = null;
    target.viewPager = null;
  }
}
