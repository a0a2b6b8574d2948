/*
 * Profile tab: every time the fragment resumes, it asks MinePresenter to load the current user,
 * and user_get_data fills the header, counters and label list from the returned UserEntity. That
 * callback also stores the VIP flag, avatar and nickname in PreferencesManager. It caches the
 * hidden flag, service phone and about link in fields that the click handler later passes to the
 * settings, membership and dialer screens. One handler, onViewClicked, routes all twelve clickable
 * ids.
 */
package com.syrotor.baodeng.main.tab3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseFragment;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab3.adapter.MineLabelAdatper;
import com.syrotor.baodeng.main.tab3.award.AwardActivity;
import com.syrotor.baodeng.main.tab3.baodeng.BaoDengActivity;
import com.syrotor.baodeng.main.tab3.bullet.BulletActivity;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.main.tab3.editLabel.EditLabelActivity;
import com.syrotor.baodeng.main.tab3.myLove.MyLoveActivity;
import com.syrotor.baodeng.main.tab3.person.PersonActivity;
import com.syrotor.baodeng.main.tab3.setting.SettingActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.FlowLayoutManager;
import com.syrotor.baodeng.widget.GlideApp;
import com.syrotor.baodeng.widget.InfoDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.Nullable;

public class MineFragment extends BaseFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {

    @BindView(R.id.mTopView)
    View mTopView;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mIvVip)
    ImageView mIvVip;
    @BindView(R.id.mIvMember)
    ImageView mIvMember;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvOpenMember)
    TextView mTvOpenMember;
    @BindView(R.id.mTvPesonal_sign)
    TextView mTvPesonal_sign;
    @BindView(R.id.mTvBaodeng_num)
    TextView mTvBaodeng_num;
    @BindView(R.id.mTvMyLove)
    TextView mTvMyLove;
    @BindView(R.id.mTvLoveMy)
    TextView mTvLoveMy;
    @BindView(R.id.mTvBarrage_num)
    TextView mTvBarrage_num;
    @BindView(R.id.mTvBaodeng_id)
    TextView mTvBaodeng_id;
    @BindView(R.id.mTvRegister_Time)
    TextView mTvRegister_Time;
    @BindView(R.id.mTvLogin_Time)
    TextView mTvLogin_Time;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MineLabelAdatper mAdatper;
    /**
     * These defaults hold until the first successful load; an is_vip of "0" selects the non-member
     * icons below.
     */
    private String is_vip = "0";
    /**
     * Service number shown in the call dialog and dialled.
     */
    private String phone = "";
    private String is_hidden = "";
    private String about_url = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab3_mine;
    }


    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the base status-bar setup, then pads mTopView as the title bar and gives it dark
        // status-bar text.
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mTopView);
        mImmersionBar.statusBarView(mTopView).statusBarDarkFont(true, 0.2f).fullScreen(false).init();

    }

    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        mAdatper = new MineLabelAdatper(null);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        // With nested scrolling off, the label list doesn't pass scroll gestures to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdatper);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the profile whenever the user comes back from any
        // screen opened here.
        mPresenter.user_get_data();
    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.mIvEdit, R.id.mIvSetting, R.id.mIvHead, R.id.mTvEdit, R.id.mTvOpenMember, R.id.mIvMember, R.id.mLayBaoDeng, R.id.mLayMyLike, R.id.mLayLikeMy, R.id.mLayBullet, R.id.mIvAward, R.id.mIvCall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvEdit:
                startActivity(PersonActivity.class);
                break;
            case R.id.mIvSetting:
                // Settings gets the hidden flag and about link cached by the last profile load.
                startActivity(new Intent(mContext, SettingActivity.class)
                        .putExtra("is_hidden", is_hidden)
                        .putExtra("about_url", about_url)
                );
                break;
            case R.id.mIvHead:
                // Opens the same details screen that search uses, with the user id stored in
                // PreferencesManager.
                startActivity(new Intent(mContext, DetailsActivity.class)
                        .putExtra("user_id", PreferencesManager.getInstance().getUserId())
                );
                break;
            case R.id.mTvEdit:
                startActivity(EditLabelActivity.class);
                break;
            // The text and the icon both lead to membership purchase with the cached hidden flag.
            case R.id.mTvOpenMember:
            case R.id.mIvMember:
                startActivity(new Intent(mContext, BuyMemberActivity.class).putExtra("is_hidden", is_hidden));
                break;
            case R.id.mLayBaoDeng:
                startActivity(BaoDengActivity.class);
                break;
            case R.id.mLayMyLike:
                startActivity(new Intent(mContext, MyLoveActivity.class)
                        .putExtra("title", "我喜欢")
                        .putExtra("type", "2")
                );
                break;
            case R.id.mLayLikeMy:
                startActivity(new Intent(mContext, MyLoveActivity.class)
                        .putExtra("title", "喜欢我")
                        .putExtra("type", "1")
                );
                break;
            case R.id.mLayBullet:
                startActivity(BulletActivity.class);
                break;
            case R.id.mIvAward:
                startActivity(AwardActivity.class);
                break;
            case R.id.mIvCall:
                // Confirm dismisses the dialog and opens the dialer with the cached phone filled
                // in; ACTION_DIAL does not place the call itself. Cancel only dismisses.
                InfoDialog infoDialog = new InfoDialog(mContext, "", phone);
                infoDialog.setCancelButtonText("取消");
                infoDialog.setConfirmButtonText("呼叫");
                infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                infoDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void user_get_data(UserEntity data) {
        // A null result changes nothing, so the previous screen values and cached fields stay.
        if (data != null) {
            is_hidden = data.getIs_hidden();
            phone = data.getServer_mobile();
            about_url = data.getAbout_url();
            // Stored so the VIP flag, avatar and nickname are available outside this fragment.
            PreferencesManager.getInstance().setIs_vip(data.getIs_vip());
            PreferencesManager.getInstance().setHead_img(data.getHead_img());
            PreferencesManager.getInstance().setNick_name(data.getNickname());
            // The default head icon shows while the image loads and if it fails.
            GlideApp.with(mContext).load(data.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            is_vip = data.getIs_vip();
            // "0" hides the VIP badge and uses member icon 1; any other value shows the badge and
            // icon 2.
            mIvVip.setVisibility(is_vip.equals("0") ? View.GONE : View.VISIBLE);
            mIvMember.setImageResource(is_vip.equals("0") ? R.mipmap.icon_mine_member1 : R.mipmap.icon_mine_member2);
            mTvName.setText(data.getNickname());
            mTvPesonal_sign.setText(data.getPesonal_sign());
            // The counters and ids go straight to setText, so these getters must return text; an
            // int here would be taken as a resource id.
            mTvBaodeng_num.setText(data.getGet_lamp());
            mTvMyLove.setText(data.getI_like());
            mTvLoveMy.setText(data.getLike_me());
            mTvBarrage_num.setText(data.getSub_count());
            mTvBaodeng_id.setText(data.getId());
            mTvRegister_Time.setText(data.getCreate_time());
            mTvLogin_Time.setText(data.getLast_login());
            // Replaces the whole label list with the user's labels.
            mAdatper.setNewData(data.getLabel_list());
        }

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int code) {

    }
}
