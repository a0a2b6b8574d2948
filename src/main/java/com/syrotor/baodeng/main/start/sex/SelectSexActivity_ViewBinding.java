/*
 * Connects SelectSexActivity's @BindView fields to the views in its layout and releases them
 * again. Construction looks up each id under a root view, which is the window's decor view when
 * only the activity is given. unbind clears the same fields so the activity no longer holds the
 * views.
 */
package com.syrotor.baodeng.main.start.sex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.datapickview.DatePicker;

public class SelectSexActivity_ViewBinding implements Unbinder {
    private SelectSexActivity target;

    @UiThread
    public SelectSexActivity_ViewBinding(SelectSexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSexActivity_ViewBinding(SelectSexActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type, so the layout and the fields must stay in step.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mIvWomen = Utils.findRequiredViewAsType(source, R.id.mIvWomen, "field 'mIvWomen'", ImageView.class);
        target.mTvWomen = Utils.findRequiredViewAsType(source, R.id.mTvWomen, "field 'mTvWomen'", TextView.class);
        target.mIvMen = Utils.findRequiredViewAsType(source, R.id.mIvMen, "field 'mIvMen'", ImageView.class);
        target.mTvMen = Utils.findRequiredViewAsType(source, R.id.mTvMen, "field 'mTvMen'", TextView.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSexActivity target = this.target;
        // A second unbind throws instead of repeating silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvWomen = null;
        target.mTvWomen = null;
        target.mIvMen = null;
        target.mTvMen = null;
        target.datePicker = null;
    }
}
