/*
 * Wraps Umeng sharing in two entry points that share static state. The popup path stores title,
 * url and context, sets status to 0, and builds a ShareDialog that shows itself and shares a UMWeb
 * link card on a WeChat, WeChat Moments or QQ tap. The direct path shares to a given platform at
 * once, sending the image at imageUrl as the media and storing the caller's status. Both paths
 * report to the single static umShareListener. It toasts on start and on failure, and when status
 * is 1 at result time it asks the server to record a lamp share for the saved app user. Each
 * openShare call overwrites the static fields, including for a share still in progress.
 */
package com.syrotor.baodeng.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.base.ProgressObserver;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分享工具类
 */
public class ShareHelper {
    private static String titles;
    private static String urls;
    /**
     * Context from the latest openShare call. toShare and the direct path cast it to Activity, so
     * callers must pass an Activity.
     */
    private static Context mContext;
    /**
     * Read by umShareListener.onResult. The popup path writes 0 and the direct path writes the
     * caller's value.
     */
    private static int status;
    private static String imageurl;

    /**
     * Shows the share popup, which displays itself from its constructor. status is set to 0, so
     * a popup share reports no lamp share.
     */
    public static void openShare
            (final Context mContext, View anchorView, String title,
             String url, String description, String imageUrl) {
        ShareHelper.titles = title;
        ShareHelper.urls = url;
        ShareHelper.mContext = mContext;
        ShareHelper.status = 0;
        ShareDialog dialog = new ShareDialog(mContext, anchorView, title,
                url, description, imageUrl);
    }

    /**
     * Shares straight to the given platform with no popup. Passing statuss as 1 makes a successful
     * result send the lamp-share request.
     */
    public static void openShare(final Context mContext, SHARE_MEDIA platform, String title,
                                 String url, String description, String imageUrl, int statuss) {
        ShareHelper.mContext = mContext;
        ShareHelper.urls = url;

        /*分享图片*/
        ShareHelper.mContext = mContext;
        imageurl = imageUrl;
        status = statuss;
        UMWeb web = new UMWeb(ShareHelper.urls);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(mContext, imageurl));  //缩略图
        web.setDescription(description);//描述
        // The media actually sent is a UMImage built from imageurl, so this path shares the
        // picture rather than a link card.
        new ShareAction((Activity) ShareHelper.mContext)
                .setPlatform(platform)
                .setCallback(umShareListener).withMedia(new UMImage(ShareHelper.mContext, imageurl)).share();
    }

    /**
     * A full-screen popup that shows itself from its constructor and keeps the UMWeb link card
     * that each platform tap shares.
     */
    private static class ShareDialog extends PopupWindow implements View.OnClickListener {
        UMWeb web;

        public ShareDialog(Context mContext, View anchorView, String title,
                           String url, String description, String imageUrl) {
            super(mContext);
            View rootView = View.inflate(mContext, R.layout.layout_share_dialog, null);
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.popupWindow);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.popupwindow_image_camera);
            layout.startAnimation(animation);
            View background = rootView.findViewById(R.id.layBackground);
            View mIvClose = rootView.findViewById(R.id.mIvClose);
            // A tap on the background area outside the panel closes the popup.
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // This listener is replaced further down when mIvClose is pointed at the dialog's own
            // onClick; both versions just dismiss.
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // With clipping off, the window may be placed partly beyond the screen edge, which the
            // negative y offset below relies on.
            this.setClippingEnabled(false);
            this.setContentView(rootView);
            // When getRealScreenHeight exceeds getUsableScreenHeight, the popup is shifted down by
            // the navigation bar height. With Gravity.BOTTOM, a negative y moves the window downward.
            if (ScreenUtils.getRealScreenHeight((Activity) mContext)
                    - ScreenUtils.getUsableScreenHeight((Activity) mContext) > 0) {
                showAtLocation(anchorView, Gravity.BOTTOM, 0,
                        -ScreenUtils.getNavigationBarHeight());
            } else {
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
            update();
            // The link card is built from the constructor arguments, and the platform buttons are
            // wired only after it exists.
            web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(new UMImage(mContext, imageUrl));  //缩略图
            web.setDescription(description);//描述
            rootView.findViewById(R.id.mIvClose).setOnClickListener(this);
            rootView.findViewById(R.id.mTvWeChat).setOnClickListener(this);
            rootView.findViewById(R.id.mTvWeChatCircle).setOnClickListener(this);
            rootView.findViewById(R.id.mTvQQ).setOnClickListener(this);
            rootView.findViewById(R.id.mTvCancel).setOnClickListener(this);
        }


        @Override
        public void onClick(final View view) {
            // Close and cancel only dismiss. The three platform ids map to WEIXIN, WEIXIN_CIRCLE
            // and QQ, and each shares the same link card.
            switch (view.getId()) {
                case R.id.mIvClose:
                    dismiss();
                    break;
                case R.id.mTvCancel:
                    dismiss();
                    break;
                case R.id.mTvWeChat:
                    toShare(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.mTvWeChatCircle:
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.mTvQQ:
                    toShare(SHARE_MEDIA.QQ);
                    break;
            }
        }

        /*
         * 分享
         */
        private void toShare(SHARE_MEDIA share_media) {
            // The share uses the static ShareHelper.mContext, not the dialog's own context. The
            // popup closes right after share() is called, without waiting for the listener.
            new ShareAction((Activity) ShareHelper.mContext).setPlatform(share_media)
                    .setCallback(umShareListener).withMedia(web).share();
            dismiss();
        }
    }

    /**
     * One listener serves both paths. It reads status and mContext when each callback fires, so it
     * sees the values from the latest openShare call.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast("正在跳转分享...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only status 1 reports the share. Popup shares set status 0.
            if (status == 1) {
                //分享成功
                List<NameValuePair> nameValuePairList = new ArrayList<>();
                // The app user id goes both into the query list that Api.getUrl builds and into
                // the second argument of the call.
                nameValuePairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
                // The request runs on the io scheduler and delivers on the main thread. Its
                // response and errors reach empty handlers, so nothing changes on screen after the
                // observer finishes.
                Api.getApiService()
                        .lamp_share_send_lamp(Api.getUrl(Api.WsMethod.lamp_share_send_lamp, nameValuePairList), PreferencesManager.getInstance().getAppUserId())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String response) {

                            }
                        }, false, true, "正在加载..."));
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure always shows a toast, and the throwable message is logged only when a
            // throwable is present.
            ToastUtil.showShortToast("分享失败");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }


    };
}
