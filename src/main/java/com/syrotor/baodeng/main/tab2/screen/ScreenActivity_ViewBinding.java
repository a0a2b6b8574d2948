/*
 * Butter Knife binding for ScreenActivity. The constructors look up each view by id under a root
 * view and assign it into the activity's fields, and unbind() clears those same fields. The
 * toolbar, four range seek bars with their labels, three recycler views, the three gender choices
 * and several text rows are all bound in one pass. An instance serves a single bind/unbind cycle,
 * because unbind() forgets the target and refuses to run twice.
 */
package com.syrotor.baodeng.main.tab2.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.seekbar.RangeSeekBar;

public class ScreenActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind() so that a second unbind can be detected.
   */
  private ScreenActivity target;

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target) {
    // With no explicit root, lookups search the window's decor view, so this constructor must run
    // after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // class. The quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.mIvRight, "field 'mIvRight'", ImageView.class);
    target.mSebDistance = Utils.findRequiredViewAsType(source, R.id.mSebDistance, "field 'mSebDistance'", RangeSeekBar.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.mTvDistance, "field 'mTvDistance'", TextView.class);
    target.mSebAge = Utils.findRequiredViewAsType(source, R.id.mSebAge, "field 'mSebAge'", RangeSeekBar.class);
    target.mTvAge1 = Utils.findRequiredViewAsType(source, R.id.mTvAge1, "field 'mTvAge1'", TextView.class);
    target.mTvAge2 = Utils.findRequiredViewAsType(source, R.id.mTvAge2, "field 'mTvAge2'", TextView.class);
    target.mSebHeight = Utils.findRequiredViewAsType(source, R.id.mSebHeight, "field 'mSebHeight'", RangeSeekBar.class);
    target.mTvHeight1 = Utils.findRequiredViewAsType(source, R.id.mTvHeight1, "field 'mTvHeight1'", TextView.class);
    target.mTvHeight2 = Utils.findRequiredViewAsType(source, R.id.mTvHeight2, "field 'mTvHeight2'", TextView.class);
    target.mSebWeight = Utils.findRequiredViewAsType(source, R.id.mSebWeight, "field 'mSebWeight'", RangeSeekBar.class);
    target.mTvWeight1 = Utils.findRequiredViewAsType(source, R.id.mTvWeight1, "field 'mTvWeight1'", TextView.class);
    target.mTvWeight2 = Utils.findRequiredViewAsType(source, R.id.mTvWeight2, "field 'mTvWeight2'", TextView.class);
    // The three recycler views are only assigned here, and nothing about them is configured.
    target.mP_RecyclerView = Utils.findRequiredViewAsType(source, R.id.mP_RecyclerView, "field 'mP_RecyclerView'", RecyclerView.class);
    target.mC_RecyclerView = Utils.findRequiredViewAsType(source, R.id.mC_RecyclerView, "field 'mC_RecyclerView'", RecyclerView.class);
    target.mT_RecyclerView = Utils.findRequiredViewAsType(source, R.id.mT_RecyclerView, "field 'mT_RecyclerView'", RecyclerView.class);
    // Each of the three gender options is bound as a layout plus its icon and text, so all nine
    // views must exist in the layout.
    target.mLayMan = Utils.findRequiredViewAsType(source, R.id.mLayMan, "field 'mLayMan'", LinearLayout.class);
    target.mIvMan = Utils.findRequiredViewAsType(source, R.id.mIvMan, "field 'mIvMan'", ImageView.class);
    target.mTvMan = Utils.findRequiredViewAsType(source, R.id.mTvMan, "field 'mTvMan'", TextView.class);
    target.mLayWoMan = Utils.findRequiredViewAsType(source, R.id.mLayWoMan, "field 'mLayWoMan'", LinearLayout.class);
    target.mIvWoMan = Utils.findRequiredViewAsType(source, R.id.mIvWoMan, "field 'mIvWoMan'", ImageView.class);
    target.mTvWoMan = Utils.findRequiredViewAsType(source, R.id.mTvWoMan, "field 'mTvWoMan'", TextView.class);
    target.mLayNoLimit = Utils.findRequiredViewAsType(source, R.id.mLayNoLimit, "field 'mLayNoLimit'", LinearLayout.class);
    target.mIvNoLimit = Utils.findRequiredViewAsType(source, R.id.mIvNoLimit, "field 'mIvNoLimit'", ImageView.class);
    target.mTvNoLimit = Utils.findRequiredViewAsType(source, R.id.mTvNoLimit, "field 'mTvNoLimit'", TextView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.mTvVip, "field 'mTvVip'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.mTvMember, "field 'mTvMember'", TextView.class);
    target.mTvSelect_city = Utils.findRequiredViewAsType(source, R.id.mTvSelect_city, "field 'mTvSelect_city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so this instance no longer keeps the activity
    // reachable.
    this.target = null;

    // Nulling every bound field releases the activity's references to its views. After unbind, any
    // use of these fields sees null.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mSebDistance = null;
    target.mTvDistance = null;
    target.mSebAge = null;
    target.mTvAge1 = null;
    target.mTvAge2 = null;
    target.mSebHeight = null;
    target.mTvHeight1 = null;
    target.mTvHeight2 = null;
    target.mSebWeight = null;
    target.mTvWeight1 = null;
    target.mTvWeight2 = null;
    target.mP_RecyclerView = null;
    target.mC_RecyclerView = null;
    target.mT_RecyclerView = null;
    target.mLayMan = null;
    target.mIvMan = null;
    target.mTvMan = null;
    target.mLayWoMan = null;
    target.mIvWoMan = null;
    target.mTvWoMan = null;
    target.mLayNoLimit = null;
    target.mIvNoLimit = null;
    target.mTvNoLimit = null;
    target.mTvVip = null;
    target.mTvMember = null;
    target.mTvSelect_city = null;
  }
}
