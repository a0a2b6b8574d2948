/*
 * Runs the settings screen for a signed-in user and sends its rows either to other screens or to
 * the presenter. Cache clearing happens on the spot and then shows a LoansDialog. Account
 * cancellation and logout each ask for confirmation first. The ranking switch works only for VIP
 * users: it flips is_hidden locally and sends the new value to the server. Both logout paths do
 * the same teardown: reset the push alias, close every activity, wipe preferences while keeping
 * the first-open flag false, and open the login screen. The cancellation path runs that teardown
 * only after the server reports success.
 */
package com.syrotor.baodeng.main.tab3.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.ActivityCollector;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.main.tab1.share.ShareActivity;
import com.syrotor.baodeng.main.tab3.setting.blackList.BlackListActivity;
import com.syrotor.baodeng.main.tab3.setting.changePhone.ChangePhoneActivity;
import com.syrotor.baodeng.main.tab3.setting.feedback.FeedbackActivity;
import com.syrotor.baodeng.utils.DataCleanManager;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.web.MyWebViewActivity;
import com.syrotor.baodeng.widget.InfoDialog;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public class SettingActivity extends BaseActivity<SettingContract.View, SettingContract.Presenter> implements SettingContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvCache)
    TextView mTvCache;
    @BindView(R.id.mIvOpen)
    ImageView mIvOpen;//判断是否上榜开关

    /**
     * Holds "1" when the switch is shown as open and "0" otherwise; initData replaces it with the
     * intent extra, which may be null.
     */
    private String is_hidden = "0";
    /**
     * URL opened by the about row in MyWebViewActivity; it stays null if the intent has no extra.
     */
    private String about_url = "";

    @Override
    public SettingContract.Presenter createPresenter() {
        return new SettingPresenter(mContext);
    }

    @Override
    public SettingContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("设置中心");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_setting;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        is_hidden = getIntent().getStringExtra("is_hidden");
        about_url = getIntent().getStringExtra("about_url");
        // With no extra, the icon keeps whatever the layout sets.
        if (is_hidden != null) {
            mIvOpen.setImageResource(is_hidden.equals("1") ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        }

        // If the cache size cannot be computed, the label keeps its layout text.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {

        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLayAbout://关于我们
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", about_url).putExtra("title", "关于我们"));
                break;
            case R.id.mLayShare://分享
                startActivity(ShareActivity.class);
                break;
            case R.id.mLayClean://清除缓存
                // The label is set to a fixed "0KB" instead of measuring the cache again.
                DataCleanManager.clearAllCache(mContext);
                mTvCache.setText("0KB");
                // The listener reaches the dialog through this local variable, so the variable is
                // never reassigned.
                LoansDialog loansDialog = new LoansDialog(mContext);
                loansDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loansDialog.dismiss();
                    }
                });
                // Touches outside the dialog do not close it, so the acknowledge button is the
                // usual way out.
                loansDialog.setCanceledOnTouchOutside(false);
                loansDialog.show();
                break;
            case R.id.mLayCancellation://注销账号
                // Confirming sends only the server request; local teardown waits for a success
                // code, which arrives through user_log_off.
                InfoDialog infoDialog = new InfoDialog(mContext, "", "确认注销该账号吗？注销后将无法登录");
                infoDialog.setCancelButtonText("取消");
                infoDialog.setConfirmButtonText("确认");
                infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mPresenter.user_log_off();
                    }
                });
                infoDialog.show();
                break;
            case R.id.mLayChangePhone://更换手机号
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.mLayFeedBack://意见反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.mLayBlackList://黑名单
                startActivity(BlackListActivity.class);
                break;
            case R.id.mTvEdit://退出登录
                InfoDialog infoDialog2 = new InfoDialog(mContext, "", "确认退出登录吗？");
                infoDialog2.setCancelButtonText("取消");
                infoDialog2.setConfirmButtonText("确认");
                infoDialog2.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                infoDialog2.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Resets the JPush alias to an empty value so pushes are no longer bound
                        // to this account; the callback ignores the result.
                        JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                            }
                        });
                        // Order matters: clear() wipes every preference, so the first-open flag is
                        // written again afterwards to keep it false.
                        ActivityCollector.removeAllActivity();
                        PreferencesManager.getInstance().clear();
                        PreferencesManager.getInstance().setIsFirstOpenApp(false);
                        startActivity(LoginActivity.class);
                    }
                });
                infoDialog2.show();
                break;
            case R.id.mIvOpen://判断是否上榜开关
                // For users who are not VIP, tapping the switch does nothing.
                if (PreferencesManager.getInstance().getIs_vip().equals("1")) {
                    // Example: "0" becomes "1" and the icon shows open. "1", null or any other
                    // value becomes "0".
                    if ("0".equals(is_hidden)) {
                        is_hidden = "1";
                    } else {
                        is_hidden = "0";
                    }
                    mIvOpen.setImageResource(is_hidden.equals("1") ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
                    // The icon has already changed before the request is sent. The presenter shows
                    // a toast on a non-zero code but does not change the icon back.
                    mPresenter.user_set_hidden(is_hidden);
                    Log.e("eee", is_hidden);
                }
                break;
        }
    }

    /**
     * Request errors get no handling on this screen.
     */
    @Override
    public void getError(int i) {

    }

    /**
     * Nothing more is needed on success, because the icon was updated before the request.
     */
    @Override
    public void user_set_hidden() {

    }

    /**
     * Called by the presenter only after the server returns code "0" for cancellation; it repeats
     * the local logout teardown.
     */
    @Override
    public void user_log_off() {
        JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        ActivityCollector.removeAllActivity();
        PreferencesManager.getInstance().clear();
        PreferencesManager.getInstance().setIsFirstOpenApp(false);
        startActivity(LoginActivity.class);
    }

    /**
     * Gives the model's subscriptions the base activity's lifecycle transformer, so they are tied
     * to this screen's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }
}
