/*
 * Connects a ChatDetailsActivity to its layout with ButterKnife. Each view is looked up by
 * resource id under a root view and stored in the activity's fields. Fourteen clickable views all
 * send their clicks to the single target.onViewClicked(View), which receives the clicked view and
 * must tell them apart by its id. The constructor has to run after the activity's content view
 * exists, and unbind must be called exactly once, later, to drop every reference the activity and
 * its views hold to each other.
 */
package com.syrotor.baodeng.main.tab1.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.utils.voice.AudioRecordButton;
import com.syrotor.baodeng.widget.AtEditText;
import com.syrotor.baodeng.widget.CircleImageView;

public class ChatDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the bindings as already
   * cleared and makes a second unbind throw.
   */
  private ChatDetailsActivity target;

  /**
   * These fields keep each view that got a click listener, including those that have no activity
   * field, so unbind can detach the listener later.
   */
  private View view7f080042;

  private View view7f080112;

  private View view7f0800ae;

  private View view7f0800ab;

  private View view7f0800cc;

  private View view7f080086;

  private View view7f0801da;

  private View view7f0800d7;

  private View view7f0800b6;

  private View view7f0800d5;

  private View view7f0800be;

  private View view7f08009c;

  private View view7f0800b0;

  private View view7f08011d;

  @UiThread
  public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailsActivity_ViewBinding(final ChatDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, carrying the quoted description, if the id is missing under
    // source or the view is not a Toolbar. The activity is then left partly bound.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    // Views that are both a field and a click target are found once, cast for the field, kept for
    // unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.mIvRight, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.mIvRight, "field 'mIvRight'", ImageView.class);
    view7f080042 = view;
    // The debouncing wrapper keeps a rapid double tap from reaching onViewClicked twice. The
    // anonymous class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mTvVip_Name = Utils.findRequiredViewAsType(source, R.id.mTvVip_Name, "field 'mTvVip_Name'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
    target.mLayoutMessage = Utils.findRequiredViewAsType(source, R.id.mLayoutMessage, "field 'mLayoutMessage'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.mTvTips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvVoice, "field 'mIvVoice' and method 'onViewClicked'");
    target.mIvVoice = Utils.castView(view, R.id.mIvVoice, "field 'mIvVoice'", ImageButton.class);
    view7f080112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The record button is bound as a field only; no click listener is attached here.
    target.mAudioRecordButton = Utils.findRequiredViewAsType(source, R.id.mAudioRecordButton, "field 'mAudioRecordButton'", AudioRecordButton.class);
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", ImageButton.class);
    view7f0800ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSend, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.mBtnSend, "field 'mBtnSend'", Button.class);
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following views, down to the popup container, are bound as fields only, with no click
    // listeners.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtChatContent = Utils.findRequiredViewAsType(source, R.id.mEtChatContent, "field 'mEtChatContent'", AtEditText.class);
    target.mLayChatMore = Utils.findRequiredViewAsType(source, R.id.mLayChatMore, "field 'mLayChatMore'", LinearLayout.class);
    target.mLayEmoji = Utils.findRequiredViewAsType(source, R.id.mLayEmoji, "field 'mLayEmoji'", LinearLayout.class);
    target.mLayStatus = Utils.findRequiredViewAsType(source, R.id.mLayStatus, "field 'mLayStatus'", LinearLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.mLayBottom = Utils.findRequiredViewAsType(source, R.id.mLayBottom, "field 'mLayBottom'", LinearLayout.class);
    target.mRlyPopupWindow = Utils.findRequiredViewAsType(source, R.id.mRlyPopupWindow, "field 'mRlyPopupWindow'", RelativeLayout.class);
    // mLayPerson is the last view bound as both a field and a click target; the nine click targets
    // after it are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.mLayPerson, "field 'mLayPerson' and method 'onViewClicked'");
    target.mLayPerson = Utils.castView(view, R.id.mLayPerson, "field 'mLayPerson'", LinearLayout.class);
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // From here on, only listeners are attached. The description names just the method, so a
    // missing id is reported as a missing view for onViewClicked.
    view = Utils.findRequiredView(source, R.id.mIvEmoji, "method 'onViewClicked'");
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvPicture, "method 'onViewClicked'");
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvPicture and mTvPhoto are separate click targets; the activity's handler receives each
    // view and has to tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.mTvPhoto, "method 'onViewClicked'");
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLocation, "method 'onViewClicked'");
    view7f0800b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvClean, "method 'onViewClicked'");
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRelieve, "method 'onViewClicked'");
    view7f0800be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvReport, "method 'onViewClicked'");
    view7f08009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvGoBlack, "method 'onViewClicked'");
    view7f0800b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvCancel is the last click target and gets the same shared handler as the other thirteen.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    view7f08011d = view;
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
    // The target is copied to a local and cleared before any other work, so a second call fails
    // fast even if an earlier call threw partway.
    ChatDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views. Any code in the activity that touches
    // these fields after unbind will get a NullPointerException.
    target.mToolbar = null;
    target.mIvRight = null;
    target.mIvHead = null;
    target.mTvVip_Name = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mLayoutMessage = null;
    target.mTvTips = null;
    target.mIvVoice = null;
    target.mAudioRecordButton = null;
    target.mIvMore = null;
    target.mBtnSend = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEtChatContent = null;
    target.mLayChatMore = null;
    target.mLayEmoji = null;
    target.mLayStatus = null;
    target.mTvStatus = null;
    target.mLayBottom = null;
    target.mRlyPopupWindow = null;
    target.mLayPerson = null;
    target.mTvTitle = null;

    // Detaching each listener breaks the path from a view back to the activity through the
    // captured target. Every field is set in the constructor, so no null check is needed as long
    // as construction finished.
    view7f080042.setOnClickListener(null);
    view7f080042 = null;
    view7f080112.setOnClickListener(null);
    view7f080112 = null;
    view7f0800ae.setOnClickListener(null);
    view7f0800ae = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
    view7f08009c.setOnClickListener(null);
    view7f08009c = null;
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
    // The last listener goes the same way; after this the binding holds neither the activity nor
    // any of its views.
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
  }
}
