/*
 * Connects BuyMemberActivity's @BindView fields to their views. The constructor looks up each id
 * under a root view and stores the view in the matching field. unbind clears every field and drops
 * the activity. The one-argument constructor uses the window's decor view as the root, so the
 * content view must be set first. A missing view, or one of another type, makes the lookup fail
 * with the field name in the message.
 */
package com.syrotor.baodeng.main.tab3.buyMember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.CircleImageView;

public class BuyMemberActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity's fields to clear.
   */
  private BuyMemberActivity target;

  @UiThread
  public BuyMemberActivity_ViewBinding(BuyMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyMemberActivity_ViewBinding(BuyMemberActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mTvOpenMember = Utils.findRequiredViewAsType(source, R.id.mTvOpenMember, "field 'mTvOpenMember'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mRlyPopupWindow = Utils.findRequiredViewAsType(source, R.id.mRlyPopupWindow, "field 'mRlyPopupWindow'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAli = Utils.findRequiredViewAsType(source, R.id.mIvAli, "field 'mIvAli'", ImageView.class);
    target.mIvWeiXin = Utils.findRequiredViewAsType(source, R.id.mIvWeiXin, "field 'mIvWeiXin'", ImageView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.mTvPay, "field 'mTvPay'", TextView.class);
    target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.mIvOpen, "field 'mIvOpen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMemberActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity reads null from every bound field.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvOpenMember = null;
    target.mWebView = null;
    target.mRlyPopupWindow = null;
    target.mRecyclerView = null;
    target.mIvAli = null;
    target.mIvWeiXin = null;
    target.mTvPay = null;
    target.mIvOpen = null;
  }
}
