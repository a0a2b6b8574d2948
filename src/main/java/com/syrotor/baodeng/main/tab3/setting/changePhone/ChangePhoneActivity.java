/*
 * Screen for rebinding the signed-in user's phone number: it shows the stored number, checks the
 * new number and code typed in, and hands them to the presenter. The presenter calls back send_sms
 * to start the resend countdown, or user_update_phone to save the new number and close the screen.
 * The phone field holds the number read at the last accepted click, so the success callback stores
 * exactly what was submitted.
 */
package com.syrotor.baodeng.main.tab3.setting.changePhone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.TimeCountUtil;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class ChangePhoneActivity extends BaseActivity<ChangePhoneContract.View, ChangePhoneContract.Presenter>
        implements ChangePhoneContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mBtnSendCode)
    Button mBtnSendCode;
    /**
     * Created in initViews, after the views are bound; send_sms relies on it being set before any
     * server reply arrives.
     */
    private TimeCountUtil timeCountUtil;
    /**
     * Kept between the click and the asynchronous success callback, because user_update_phone
     * writes this value to preferences rather than rereading the field.
     */
    private String phone = "";
    private String code = "";
    /**
     * Minimum gap in milliseconds between two accepted send-code taps; with 1000, a second tap 400
     * ms after the first returns before any check or request.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Countdown of 60000 ms ticking every 1000 ms, tied to the send button, so one run covers
        // 60 ticks.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendCode);
        // Shows the number currently stored locally, which is the one being replaced.
        mTvPhone.setText(PreferencesManager.getInstance().getPhone());
    }

    @Override
    public ChangePhoneContract.Presenter createPresenter() {
        return new ChangePhonePresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("修改绑定手机");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnSendCode:
                // lastClickTime is updated only for taps that get past this check, so a burst of
                // taps is measured from the last accepted one.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                phone = mEtPhone.getText().toString();
                // Accepts only 11-character input beginning with "1": "1381234567" (10 characters)
                // and "23812345678" are both rejected with a toast. Only the length and first
                // character are checked.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                // A reply with code "0" comes back through send_sms() below, which starts the
                // countdown.
                mPresenter.send_sms(phone, "2");
                break;
            case R.id.mTvFinish:
                phone = mEtPhone.getText().toString();
                code = mEtCode.getText().toString();
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                // Codes shorter than 4 characters stop here, with no upper limit checked.
                if (code.length() < 4) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                mPresenter.user_update_phone(phone, code);
                break;
        }
    }

    @Override
    public void send_sms() {
        // Reached only after the server reports code "0", so a failed send leaves the button free
        // for another try.
        timeCountUtil.start();
    }

    @Override
    public void user_update_phone() {
        // Saves the number captured at submit time, keeping the local copy in line with what the
        // server accepted.
        PreferencesManager.getInstance().setPhone(phone);
        ToastUtil.showShortToast("修改成功");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_change_phone;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void getError(int code) {

    }

    @Override
    public ChangePhoneContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the base activity's lifecycle transformer to the presenter, which passes it into
        // each request's subscription.
        return bindToLifecycle();
    }
}
