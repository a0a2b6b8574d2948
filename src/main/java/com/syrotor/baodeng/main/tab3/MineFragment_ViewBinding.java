/*
 * Connects MineFragment's fields and click handling to an inflated layout. The constructor looks
 * up each id in source and stores typed references on the fragment. For twelve of the views it
 * installs a listener that forwards the click to target.onViewClicked, which receives the clicked
 * View and must tell them apart by id. The View fields below keep those clickable views so unbind
 * can detach their listeners later. Build one binding after the layout exists and call unbind once
 * when the fragment's view goes away; a second unbind throws.
 */
package com.syrotor.baodeng.main.tab3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private MineFragment target;

  /**
   * Each of these View fields holds one clickable view only so that unbind can remove its
   * listener. None is read anywhere else.
   */
  private View mIvHeadView;

  private View mTvOpenMemberView;

  private View mIvMemberView;

  private View mIvEditView;

  private View mIvSettingView;

  private View mLayBaoDengView;

  private View mLayMyLikeView;

  private View mLayLikeMyView;

  private View mLayBulletView;

  private View mTvEditView;

  private View mIvCallView;

  private View mIvAwardView;

  /**
   * findRequiredView throws if source lacks the id, so the layout must contain every id used here.
   * The quoted text only names the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // mTopView is stored as a plain View, so no cast is done and any widget type is accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.mTopView, "field 'mTopView'");
    // For a view that is both a field and a click target, lookup and cast are split so the uncast
    // view can be kept in mIvHeadView and given the listener.
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    mIvHeadView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read get findRequiredViewAsType, which finds and casts in one step. A
    // widget of the wrong type under the id throws here instead of later.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.mIvVip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvPesonal_sign = Utils.findRequiredViewAsType(source, R.id.mTvPesonal_sign, "field 'mTvPesonal_sign'", TextView.class);
    target.mTvBaodeng_num = Utils.findRequiredViewAsType(source, R.id.mTvBaodeng_num, "field 'mTvBaodeng_num'", TextView.class);
    target.mTvMyLove = Utils.findRequiredViewAsType(source, R.id.mTvMyLove, "field 'mTvMyLove'", TextView.class);
    target.mTvLoveMy = Utils.findRequiredViewAsType(source, R.id.mTvLoveMy, "field 'mTvLoveMy'", TextView.class);
    target.mTvBarrage_num = Utils.findRequiredViewAsType(source, R.id.mTvBarrage_num, "field 'mTvBarrage_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvOpenMember, "field 'mTvOpenMember' and method 'onViewClicked'");
    target.mTvOpenMember = Utils.castView(view, R.id.mTvOpenMember, "field 'mTvOpenMember'", TextView.class);
    mTvOpenMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBaodeng_id = Utils.findRequiredViewAsType(source, R.id.mTvBaodeng_id, "field 'mTvBaodeng_id'", TextView.class);
    target.mTvRegister_Time = Utils.findRequiredViewAsType(source, R.id.mTvRegister_Time, "field 'mTvRegister_Time'", TextView.class);
    target.mTvLogin_Time = Utils.findRequiredViewAsType(source, R.id.mTvLogin_Time, "field 'mTvLogin_Time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvMember, "field 'mIvMember' and method 'onViewClicked'");
    target.mIvMember = Utils.castView(view, R.id.mIvMember, "field 'mIvMember'", ImageView.class);
    mIvMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a field only. Its adapter and layout manager are left to the fragment.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // From here on, each view has only a click handler and no fragment field, so it is reachable
    // only through the stored View kept for unbind.
    view = Utils.findRequiredView(source, R.id.mIvEdit, "method 'onViewClicked'");
    mIvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSetting, "method 'onViewClicked'");
    mIvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayBaoDeng, "method 'onViewClicked'");
    mLayBaoDengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayMyLike, "method 'onViewClicked'");
    mLayMyLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayLikeMy, "method 'onViewClicked'");
    mLayLikeMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayBullet, "method 'onViewClicked'");
    mLayBulletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEdit, "method 'onViewClicked'");
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvCall, "method 'onViewClicked'");
    mIvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvAward, "method 'onViewClicked'");
    mIvAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears target before anything else, so a second call fails at the null check instead of
   * touching views again. The check throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds views from a layout that
    // has been torn down.
    target.mTopView = null;
    target.mIvHead = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mTvPesonal_sign = null;
    target.mTvBaodeng_num = null;
    target.mTvMyLove = null;
    target.mTvLoveMy = null;
    target.mTvBarrage_num = null;
    target.mTvOpenMember = null;
    target.mTvBaodeng_id = null;
    target.mTvRegister_Time = null;
    target.mTvLogin_Time = null;
    target.mIvMember = null;
    target.mRecyclerView = null;

    // Each listener captures the fragment, so it is removed from its view before the reference is
    // dropped. Otherwise a view that is still alive would keep the fragment reachable.
    mIvHeadView.setOnClickListener(null);
    mIvHeadView = null;
    mTvOpenMemberView.setOnClickListener(null);
    mTvOpenMemberView = null;
    mIvMemberView.setOnClickListener(null);
    mIvMemberView = null;
    mIvEditView.setOnClickListener(null);
    mIvEditView = null;
    mIvSettingView.setOnClickListener(null);
    mIvSettingView = null;
    mLayBaoDengView.setOnClickListener(null);
    mLayBaoDengView = null;
    mLayMyLikeView.setOnClickListener(null);
    mLayMyLikeView = null;
    mLayLikeMyView.setOnClickListener(null);
    mLayLikeMyView = null;
    mLayBulletView.setOnClickListener(null);
    mLayBulletView = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
    mIvCallView.setOnClickListener(null);
    mIvCallView = null;
    mIvAwardView.setOnClickListener(null);
    mIvAwardView = null;
  }
}
