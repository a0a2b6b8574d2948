/*
 * Drives the phone-verification step: it shows the phone number passed in by the previous screen,
 * asks the presenter to send an SMS code on entry, and acts once the code view reports a complete
 * code. When is_register is "1", the code is sent for login, and the presenter's success callback
 * stores the user, sets the push alias and restarts at the main screen. Otherwise phone and code
 * move on to sex selection as JSON. After each successful send the presenter calls send_sms back,
 * which locks resending for sixty seconds.
 */
package com.syrotor.baodeng.main.start.verifier;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.ActivityCollector;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.start.sex.SelectSexActivity;
import com.syrotor.baodeng.widget.VerificationCodeView;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public class VerifierPhoneActivity extends BaseActivity<VerifierPhoneContract.View, VerifierPhoneContract.Presenter>
        implements VerifierPhoneContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvSecond)
    TextView mTvSecond;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;

    /**
     * Filled from the intent extras in initData and from the code view; code stays "" until the
     * code view completes.
     */
    private String phone = "";
    private String code = "";
    private String is_register = "";

    @Override
    public VerifierPhoneContract.Presenter createPresenter() {
        return new VerifierPhonePresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("验证手机号");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_start_verifier_phone;
    }

    @Override
    public void initViews() {

        // Finishing the code entry acts at once, so the user doesn't have to press next.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                code = content;
                if (is_register.equals("1")) {
                    mPresenter.user_do_login(phone, code);
                } else {
                    onNext();
                }

            }
        });

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Both extras are expected; is_register is later used with equals, so a missing extra
        // would fail there.
        phone = getIntent().getStringExtra("phone");
        is_register = getIntent().getStringExtra("is_register");
        mTvPhone.setText(phone);
        // Sends the first code as soon as the screen opens; both send paths here use sms_type "1".
        mPresenter.send_sms(phone, "1");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvNext:
                // The same branch as the code-complete listener; if pressed before a full code is
                // entered, code is still "".
                if (is_register.equals("1")) {
                    mPresenter.user_do_login(phone, code);
                } else {
                    onNext();
                }
                break;
            case R.id.mTvSend:
                mPresenter.send_sms(phone, "1");
                break;
        }
    }

    /**
     * Packs phone and code into a StartEntity and passes it as JSON under the "data" extra; this
     * screen stays on the back stack.
     */
    private void onNext() {
        StartEntity entity = new StartEntity();
        entity.setPhone(phone);
        entity.setCode(code);
        startActivity(new Intent(mContext, SelectSexActivity.class)
                .putExtra("data", new Gson().toJson(entity)));
    }

    @Override
    public void send_sms() {
        // Sixty-second countdown ticking every second; for example, with 45,300 ms left, integer
        // division shows "45 s". Send stays unclickable until onFinish.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSecond.setVisibility(View.VISIBLE);
                mTvSecond.setText(millisUntilFinished / 1000 + " s");
                mTvSend.setClickable(false);
            }

            @Override
            public void onFinish() {
                mTvSend.setClickable(true);
                mTvSecond.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void user_do_login(UserEntity entity) {
        // A null entity, such as one from an empty data payload, leaves the user on this screen.
        if (null != entity) {
            App.saveAsPerson(entity);
            JPushInterface.setAlias(mContext, entity.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            // Clears the collected activities before opening the main screen, so back cannot
            // return into the sign-in flow.
            ActivityCollector.removeAllActivity();
            startActivity(MainActivity.class);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public VerifierPhoneContract.View createView() {
        return this;
    }

    @Override
    public void getError(int type) {

    }
}
