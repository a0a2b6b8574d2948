/*
 * Shows a share poster screen. On start it asks the presenter for the user's data, stores the
 * returned share title, image, text and link, and loads the image into the poster view. A click on
 * one of the two share buttons passes those stored values to ShareHelper with the matching
 * SHARE_MEDIA target. Until the presenter's reply arrives through user_get_data, a share uses the
 * initial values.
 */
package com.syrotor.baodeng.main.tab1.share;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.tools.ShareHelper;
import com.syrotor.baodeng.widget.GlideApp;

import io.reactivex.ObservableTransformer;

public class ShareActivity extends BaseActivity<ShareContract.View, ShareContract.Presenter> implements ShareContract.View , View.OnClickListener{

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvPic)
    ImageView mIvPic;

    /**
     * These start as empty strings rather than null and are replaced only when a non-null
     * UserEntity arrives.
     */
    private String share_title = "";
    private String share_img= "";
    private String share_content = "";
    private String share_url= "";

    @Override
    public void initViews() {

    }

    @Override
    public ShareContract.Presenter createPresenter() {
        return new SharePresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();

        // The navigation icon only finishes the activity; there is no other exit handling here.
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle.setText("分享海报");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

        // This is the screen's only request, and its result comes back through user_get_data
        // below.
        mPresenter.user_get_data();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_share;
    }

    @Override
    public ShareContract.View createView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two share buttons are ignored.
        switch (v.getId()) {

            case R.id.mTvWeChat:
                toShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.mTvWeChatCircle:
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void toShare(SHARE_MEDIA media) {

        // Argument order here is title, url, content, image, then a fixed 1.
        ShareHelper.openShare(mContext,media,share_title,share_url, share_content, share_img,1);

    }

    @Override
    public void user_get_data(UserEntity userEntity) {

        // A null entity leaves the fields and the image as they were.
        if(userEntity != null){
            share_title = userEntity.getShare_title();
            share_img = userEntity.getShare_img();
            share_content = userEntity.getShare_content();
            share_url = userEntity.getShare_url();

            // The same default card icon shows while loading and after a failed load.
            GlideApp.with(mContext).load(share_img)
                    .placeholder(R.mipmap.icon_default_card)
                    .error(R.mipmap.icon_default_card)
                    .into(mIvPic);


        }

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the base activity's bindToLifecycle, so the presenter's request is tied to
        // this activity.
        return bindToLifecycle();
    }

    /**
     * Errors reported by code are ignored on this screen.
     */
    @Override
    public void getError(int code) {

    }
}
