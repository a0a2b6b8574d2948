/*
 * Shows the reward screen: each time the activity resumes it asks the presenter for the user's
 * gift status, and the presenter calls back into user_get_gift_status with an AwardEntity that
 * drives every label and button style. Three tasks (profile, share, invite) each switch between an
 * open look and a completed look based on a status string. A received-count row picks its
 * denominator by the size of the count. Buttons open PersonActivity or ShareActivity, and coming
 * back from them triggers onResume and so a fresh request.
 */
package com.syrotor.baodeng.main.tab3.award;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.AwardEntity;
import com.syrotor.baodeng.main.tab1.share.ShareActivity;
import com.syrotor.baodeng.main.tab3.person.PersonActivity;

import io.reactivex.ObservableTransformer;

/**
 * 获得奖励
 */
public class AwardActivity extends BaseActivity<AwardContract.View, AwardContract.Presenter> implements AwardContract.View  , View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTv1)
    TextView mTv1;
    @BindView(R.id.mTv2)
    TextView mTv2;
    @BindView(R.id.mTv3)
    TextView mTv3;
    @BindView(R.id.mTv4)
    TextView mTv4;
    @BindView(R.id.mTvPerfect)
    TextView mTvPerfect;
    @BindView(R.id.mTvShare)
    TextView mTvShare;
    @BindView(R.id.mTvInvite)
    TextView mTvInvite;
    @BindView(R.id.mTvBaodeng1)
    TextView mTvBaodeng1;
    @BindView(R.id.mTvBaodeng2)
    TextView mTvBaodeng2;
    @BindView(R.id.mTvBaodeng3)
    TextView mTvBaodeng3;

    /**
     * Status strings copied from the last AwardEntity; "0" means the task is still open, and any
     * other value is shown as completed.
     */
    private String ws_status = "";//完善资料状态
    private String share_status = "";//分享好友状态
    private String invite_status = "";//邀请会员状态
    /**
     * Number of received 爆灯 from the last response; stays 0 until data arrives.
     */
    private int get_lamp = 0;//已经收到多少次爆灯


    @Override
    public AwardContract.Presenter createPresenter() {
        // The presenter keeps this context and passes it to the model's request.
        return new AwardPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_award;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is registered as the immersion title bar, so the bar's layout accounts for
        // the status bar above it.
        mImmersionBar.titleBar(mToolbar).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("获得奖励");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public AwardContract.View createView() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initData refreshes the status after returning from the
        // profile or share screens opened by onClick.
        mPresenter.user_get_gift_status();
    }

    @Override
    public void onClick(View v) {
        // Share and invite both open ShareActivity; the invite task has no separate screen.
        switch (v.getId()){
            case R.id.mTvPerfect:
                //完善资料
                startActivity(PersonActivity.class);
                break;
            case R.id.mTvShare:
                //分享
                startActivity(ShareActivity.class);
                break;
            case R.id.mTvInvite:
                //邀请会员
                startActivity(ShareActivity.class);
                break;
        }
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void user_get_gift_status(AwardEntity data) {
        // A null entity leaves every view as it was.
        if (data!=null){
            ws_status = data.getWs_status();
            share_status = data.getShare_status();
            invite_status = data.getInvite_status();
            get_lamp = data.getGet_lamp();
            // The status fields must be non-null here, because equals is called on them directly.
            if (ws_status.equals("0")){
                mTv1.setText("赠送一次爆灯");
                mTv1.setTextColor(getResources().getColor(R.color.c_666));
                mTvPerfect.setText("去完善");
                mTvPerfect.setTextColor(getResources().getColor(R.color.white));
                mTvPerfect.setBackgroundResource(R.drawable.button_bg);
            }else {
                mTv1.setText("已获得一次爆灯");
                mTv1.setTextColor(getResources().getColor(R.color.text_bg));
                mTvPerfect.setText("已完成");
                mTvPerfect.setTextColor(getResources().getColor(R.color.c_666));
                mTvPerfect.setBackgroundResource(R.drawable.edittext_gray_bg);
            }
            if (share_status.equals("0")){
                mTv2.setText("赠送一次爆灯");
                mTv2.setTextColor(getResources().getColor(R.color.c_666));
                mTvShare.setText("去分享");
                mTvShare.setTextColor(getResources().getColor(R.color.white));
                mTvShare.setBackgroundResource(R.drawable.button_bg);
            }else {
                mTv2.setText("已获得一次爆灯");
                mTv2.setTextColor(getResources().getColor(R.color.text_bg));
                mTvShare.setText("已完成");
                mTvShare.setTextColor(getResources().getColor(R.color.c_666));
                mTvShare.setBackgroundResource(R.drawable.edittext_gray_bg);
            }
            // mTv3 shows the invite count in both branches; only mTv4 and the button change with
            // the status.
            if (invite_status.equals("0")){
                mTv3.setText(data.getInvite_num());
                mTv4.setText("赠送会员一个月");
                mTvInvite.setText("去邀请");
                mTvInvite.setTextColor(getResources().getColor(R.color.white));
                mTvInvite.setBackgroundResource(R.drawable.button_bg);
            }else {
                mTv3.setText(data.getInvite_num());
                mTv4.setText("已获得一个月会员");
                mTvInvite.setText("已完成");
                mTvInvite.setTextColor(getResources().getColor(R.color.c_666));
                mTvInvite.setBackgroundResource(R.drawable.edittext_gray_bg);
            }
            //接收爆灯次数
            if (get_lamp<=9){
                mTvBaodeng1.setText("收到爆灯次数(");
                mTvBaodeng2.setText(get_lamp+"");
                mTvBaodeng3.setText("/9)");
            }else if (get_lamp>9&&get_lamp<=99){
                mTvBaodeng1.setText("收到爆灯次数(");
                mTvBaodeng2.setText(get_lamp+"");
                mTvBaodeng3.setText("/99)");
            }else if (get_lamp>99&&get_lamp<=999){
                mTvBaodeng1.setText("收到爆灯次数(");
                mTvBaodeng2.setText(get_lamp+"");
                mTvBaodeng3.setText("/999)");
            }else {
                mTvBaodeng1.setText("");
                mTvBaodeng2.setText("已完成");
                mTvBaodeng3.setText("");
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base class's lifecycle transformer, which the presenter passes on to the
        // model's request.
        return bindToLifecycle();
    }
}
