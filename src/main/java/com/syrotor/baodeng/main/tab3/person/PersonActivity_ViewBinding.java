/*
 * Connects PersonActivity's eighteen view fields (toolbar, title, a RecyclerView and fifteen
 * profile text views) to the views with the same ids, and releases them through the butterknife
 * Unbinder interface. Construction looks every view up once, from the activity's decor view unless
 * another root is given. unbind nulls the same fields and may be called only once.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content,
    // the toolbar included, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws with the quoted
    // field description. The layout must therefore define all eighteen ids with these types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    // Field names such as mTvPesonal_Sign and mTvHight must match both the activity's fields and
    // the R.id constants exactly, so renaming either side means renaming here too.
    target.mTvPesonal_Sign = Utils.findRequiredViewAsType(source, R.id.mTvPesonal_Sign, "field 'mTvPesonal_Sign'", TextView.class);
    target.mTvPurpose_str = Utils.findRequiredViewAsType(source, R.id.mTvPurpose_str, "field 'mTvPurpose_str'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.mTvBirthday, "field 'mTvBirthday'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.mTvConstellation, "field 'mTvConstellation'", TextView.class);
    target.mTvHight = Utils.findRequiredViewAsType(source, R.id.mTvHight, "field 'mTvHight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.mTvWeight, "field 'mTvWeight'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvHome_address = Utils.findRequiredViewAsType(source, R.id.mTvHome_address, "field 'mTvHome_address'", TextView.class);
    target.mTvEducation_str = Utils.findRequiredViewAsType(source, R.id.mTvEducation_str, "field 'mTvEducation_str'", TextView.class);
    target.mTvIncome_str = Utils.findRequiredViewAsType(source, R.id.mTvIncome_str, "field 'mTvIncome_str'", TextView.class);
    target.mTvMarried = Utils.findRequiredViewAsType(source, R.id.mTvMarried, "field 'mTvMarried'", TextView.class);
    target.mTvHouse_str = Utils.findRequiredViewAsType(source, R.id.mTvHouse_str, "field 'mTvHouse_str'", TextView.class);
    target.mTvCar_str = Utils.findRequiredViewAsType(source, R.id.mTvCar_str, "field 'mTvCar_str'", TextView.class);
    target.mTvDistant_love_str = Utils.findRequiredViewAsType(source, R.id.mTvDistant_love_str, "field 'mTvDistant_love_str'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the member cleared first, so a repeated unbind hits the
    // null check and throws rather than running again.
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // gets null.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvName = null;
    target.mTvPesonal_Sign = null;
    target.mTvPurpose_str = null;
    target.mTvBirthday = null;
    target.mTvConstellation = null;
    target.mTvHight = null;
    target.mTvWeight = null;
    target.mTvAddress = null;
    target.mTvHome_address = null;
    target.mTvEducation_str = null;
    target.mTvIncome_str = null;
    target.mTvMarried = null;
    target.mTvHouse_str = null;
    target.mTvCar_str = null;
    target.mTvDistant_love_str = null;
  }
}
