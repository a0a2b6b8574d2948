/*
 * Lets a user enter a phone number, get an SMS code and submit both to bind the number, along with
 * an optional third-party openId and login type taken from the launching Intent. A click on the
 * send button checks the number and asks the presenter to send the code. The presenter calls back
 * send_sms only when the send succeeded, and that starts the 60-second button countdown. The bind
 * result comes back through user_bind_phone: a non-null user is saved and set as the push alias
 * before the screen closes with result 1002. A null user passes phone, code, openId and type on as
 * JSON to the sex-selection screen.
 */
package com.syrotor.baodeng.main.start.login.verification;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.start.sex.SelectSexActivity;
import com.syrotor.baodeng.utils.TimeCountUtil;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public class VerificationActivity extends BaseActivity<VerificationContract.View, VerificationContract.Presenter> implements VerificationContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mEtPassWord)
    EditText mEtPassWord;
    @BindView(R.id.mBtnSendCode)
    Button mBtnSendCode;


    /**
     * Created in initViews, so it is null before that runs.
     */
    private TimeCountUtil timeCountUtil;//验证码按钮倒计时
    private String phone = "";//记录电话号码
    private String type = ""; //登录类型
    private String openId = ""; //第三方登录 id
    private String password = ""; //密码
    private String code = ""; //验证码

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_verification_phone;
    }

    @Override
    public VerificationContract.Presenter createPresenter() {
        return new VerificationPresenter(mContext);
    }

    @Override
    public VerificationContract.View createView() {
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
        mTvTitle.setText("手机验证");
    }

    @Override
    public void initViews() {
        // Counts down 60000 ms in 1000 ms ticks on mBtnSendCode, which is 60 ticks; it starts only
        // from the send_sms callback, not on the click itself.
        timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, mBtnSendCode);
    }

    @Override
    public void initListeners() {
        mBtnSendCode.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Both extras are optional and getStringExtra returns null when one is absent, so the
        // checks below turn null into "" and later request parameters and StartEntity never get
        // null.
        openId = getIntent().getStringExtra("openId");
        type = getIntent().getStringExtra("type");

        if (type == null) {
            type = "";
        }

        if (openId == null) {
            openId = "";
        }
        if (phone == null) {
            phone = "";
        }

    }

    @Override
    public void getError(int errorType) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnSendCode:
                phone = mEtPhone.getText().toString();
                // Accepts only 11-character input that starts with "1": "13800000000" passes,
                // while "0138..." or a 10-character number shows a toast and sends no request; the
                // characters after the first are not checked to be digits.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                // "1" is passed as the SMS type for this screen.
                mPresenter.send_sms(phone, "1");
                break;
            // Checks the number with the same rule as the send branch, then also requires a
            // non-empty code before the bind request goes out.
            case R.id.mTvVerify:
                phone = mEtPhone.getText().toString();
                code = mEtCode.getText().toString();
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                mPresenter.user_bind_phone(phone, code, openId, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void send_sms() {
        // Reached only after the presenter saw a "0" response code, so a failed send never starts
        // the countdown.
        timeCountUtil.start();
    }

    @Override
    public void user_bind_phone(String errorcode, UserEntity data) {
        // A null user means the presenter got a non-"0" code; this screen treats that as an
        // unregistered number and carries on into registration.
        if (data != null) {
            ToastUtil.showShortToast("登录成功");

            //保存登录个人信息
            App.saveAsPerson(data);
            //极光用户推送ID绑定
            JPushInterface.setAlias(mContext, data.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            // Hands result code 1002 and the launching Intent back to the caller, then closes.
            setResult(1002, getIntent());
            finish();
        } else {
            ToastUtil.showShortToast("您的手机号未注册，请先注册");
            // Reuses the phone, code, openId and type already entered here, so the next screen
            // receives them as a JSON string under the "data" key.
            StartEntity entity = new StartEntity();
            entity.setPhone(phone);
            entity.setCode(code);
            entity.setOpenId(openId);
            entity.setType(type);
            startActivity(new Intent(mContext, SelectSexActivity.class).putExtra("data", new Gson().toJson(entity)));//选择性别
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the base class's lifecycle transformer, which its network calls are
        // wrapped with.
        return bindToLifecycle();
    }
}
