/*
 * Wires CardFragment to its views. The constructor looks up each view by id under the given source
 * view, stores typed references in the fragment's fields, and gives ten views a click listener
 * that forwards to target.onViewClicked. The clickable views are also kept in private View fields,
 * so that unbind can null the fragment's fields and detach every listener. Calling unbind a second
 * time throws.
 */
package com.syrotor.baodeng.main.tab2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.barrage.BarrageView;
import com.syrotor.baodeng.widget.marqueeView.MarqueeView;
import com.syrotor.baodeng.widget.swipeFlingView.SwipeFlingView;

public class CardFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind nulls it, and that null is the check against a second unbind.
   */
  private CardFragment target;

  /**
   * Each of these ten fields holds a view with a click listener, including views that have no
   * fragment field, so unbind can reach it.
   */
  private View mNumberLayoutView;

  private View mTvPayView;

  private View mIvGodessListView;

  private View mTvSendView;

  private View mTvScreenView;

  private View mLayAliView;

  private View mLayWeiXinView;

  private View mIvCloseView;

  private View mLayPaoView;

  private View mTvAgreementView;

  /**
   * Only a constructor with an explicit source exists, so the caller supplies the fragment's
   * inflated root view.
   */
  @UiThread
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it also gets a fragment field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // has the wrong type; the quoted text names the field in that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvDefault = Utils.findRequiredViewAsType(source, R.id.mIvDefault, "field 'mIvDefault'", ImageView.class);
    target.mLeftImageView = Utils.findRequiredViewAsType(source, R.id.mLeftImageView, "field 'mLeftImageView'", ImageView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.mRightImageView, "field 'mRightImageView'", ImageView.class);
    target.mSwipeFlingView = Utils.findRequiredViewAsType(source, R.id.mSwipeFlingView, "field 'mSwipeFlingView'", SwipeFlingView.class);
    target.mBarrageView = Utils.findRequiredViewAsType(source, R.id.mBarrageView, "field 'mBarrageView'", BarrageView.class);
    target.mBaodengRecyclerView = Utils.findRequiredViewAsType(source, R.id.mBaodengRecyclerView, "field 'mBaodengRecyclerView'", RecyclerView.class);
    target.flipper_item = Utils.findRequiredViewAsType(source, R.id.flipper_item, "field 'flipper_item'", LinearLayout.class);
    // mNumberLayout is both a field and a click target, so it is found untyped, cast for the
    // field, and kept for unbind; mTvPay below goes through the same steps.
    view = Utils.findRequiredView(source, R.id.mNumberLayout, "field 'mNumberLayout' and method 'onViewClicked'");
    target.mNumberLayout = Utils.castView(view, R.id.mNumberLayout, "field 'mNumberLayout'", LinearLayout.class);
    mNumberLayoutView = view;
    // DebouncingOnClickListener drops a click that comes before an earlier one has been re-enabled
    // on the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells the clicks apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.mIvAli = Utils.findRequiredViewAsType(source, R.id.mIvAli, "field 'mIvAli'", ImageView.class);
    target.mLayDanmu = Utils.findRequiredViewAsType(source, R.id.mLayDanmu, "field 'mLayDanmu'", LinearLayout.class);
    target.mEtDanmu = Utils.findRequiredViewAsType(source, R.id.mEtDanmu, "field 'mEtDanmu'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.mEtNumber, "field 'mEtNumber'", EditText.class);
    target.mIvWeiXin = Utils.findRequiredViewAsType(source, R.id.mIvWeiXin, "field 'mIvWeiXin'", ImageView.class);
    target.mRlyBaodengPopupWindow = Utils.findRequiredViewAsType(source, R.id.mRlyBaodengPopupWindow, "field 'mRlyBaodengPopupWindow'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mIvHead2 = Utils.findRequiredViewAsType(source, R.id.mIvHead2, "field 'mIvHead2'", CircleImageView.class);
    // mTopView is kept as a plain View, so no cast is made.
    target.mTopView = Utils.findRequiredView(source, R.id.mTopView, "field 'mTopView'");
    // The field is named marqueeView but the id is marquee_view; the lookup uses the id.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.mLayBaoDeng = Utils.findRequiredViewAsType(source, R.id.mLayBaoDeng, "field 'mLayBaoDeng'", LinearLayout.class);
    target.mTvLamp_nums = Utils.findRequiredViewAsType(source, R.id.mTvLamp_nums, "field 'mTvLamp_nums'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.mTvDiscount, "field 'mTvDiscount'", TextView.class);
    target.mTvPay_title = Utils.findRequiredViewAsType(source, R.id.mTvPay_title, "field 'mTvPay_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvPay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.mTvPay, "field 'mTvPay'", TextView.class);
    mTvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on each view is only a click target with no fragment field; only its listener is
    // set and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.mIvGodessList, "method 'onViewClicked'");
    mIvGodessListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSend, "method 'onViewClicked'");
    mTvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvScreen, "method 'onViewClicked'");
    mTvScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAli, "method 'onViewClicked'");
    mLayAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayWeiXin, "method 'onViewClicked'");
    mLayWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayPao, "method 'onViewClicked'");
    mLayPaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAgreement, "method 'onViewClicked'");
    mTvAgreementView = view;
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
    CardFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment with no view references after unbinding.
    target.mTvTitle = null;
    target.mIvDefault = null;
    target.mLeftImageView = null;
    target.mRightImageView = null;
    target.mSwipeFlingView = null;
    target.mBarrageView = null;
    target.mBaodengRecyclerView = null;
    target.flipper_item = null;
    target.mNumberLayout = null;
    target.mIvAli = null;
    target.mLayDanmu = null;
    target.mEtDanmu = null;
    target.mEtNumber = null;
    target.mIvWeiXin = null;
    target.mRlyBaodengPopupWindow = null;
    target.mIvHead = null;
    target.mIvHead2 = null;
    target.mTopView = null;
    target.marqueeView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.mLayBaoDeng = null;
    target.mTvLamp_nums = null;
    target.mTvDiscount = null;
    target.mTvPay_title = null;
    target.mTvPay = null;

    // Setting a null listener removes the anonymous listener, which holds the fragment as target,
    // from each view.
    mNumberLayoutView.setOnClickListener(null);
    mNumberLayoutView = null;
    mTvPayView.setOnClickListener(null);
    mTvPayView = null;
    mIvGodessListView.setOnClickListener(null);
    mIvGodessListView = null;
    mTvSendView.setOnClickListener(null);
    mTvSendView = null;
    mTvScreenView.setOnClickListener(null);
    mTvScreenView = null;
    mLayAliView.setOnClickListener(null);
    mLayAliView = null;
    mLayWeiXinView.setOnClickListener(null);
    mLayWeiXinView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mLayPaoView.setOnClickListener(null);
    mLayPaoView = null;
    mTvAgreementView.setOnClickListener(null);
    mTvAgreementView = null;
  }
}
