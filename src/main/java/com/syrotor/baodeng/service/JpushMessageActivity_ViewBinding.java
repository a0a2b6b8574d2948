/*
 * Connects a JpushMessageActivity to its layout. The constructor looks up the title, content,
 * close and submit views, stores them in the activity's fields and attaches click listeners that
 * forward to onViewClicked. The one-argument constructor searches the window's decor view. unbind
 * reverses all of this by nulling the activity fields and detaching the listeners, and it may run
 * only once per binding.
 */
package com.syrotor.baodeng.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class JpushMessageActivity_ViewBinding implements Unbinder {
  private JpushMessageActivity target;

  private View view7f0800c8;

  private View view7f0800cc;

  @UiThread
  public JpushMessageActivity_ViewBinding(JpushMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JpushMessageActivity_ViewBinding(final JpushMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    // findRequiredView throws an exception naming the field and the method when the id is missing,
    // so a layout without mBtnClose or mBtnSubmit cannot be bound.
    view = Utils.findRequiredView(source, R.id.mBtnClose, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.mBtnClose, "field 'mBtnClose'", Button.class);
    view7f0800c8 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // handled the first, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSubmit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.mBtnSubmit, "field 'mBtnSubmit'", Button.class);
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JpushMessageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnClose = null;
    target.mBtnSubmit = null;

    // The button views are held in their own fields, so their listeners can still be cleared after
    // the activity's fields have been nulled.
    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
  }
}
