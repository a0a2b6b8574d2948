/*
 * Shows a splash screen for LOADING_DELAYED milliseconds (2000, two seconds), then opens the login
 * screen when the saved user id is null or empty and the main screen otherwise. onCreate posts one
 * delayed message, the Handler's callback picks the destination, and onDestroy drops that message
 * if the screen closes first.
 */
package com.syrotor.baodeng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.utils.PreferencesManager;

public class SplashActivity extends RxAppCompatActivity {

    /**
     * 欢迎页延时时间
     */
    private static final int LOADING_DELAYED = 2000;

    private static final int MSG_LOADING_TIMEOUT = 0;
    /**
     * The Handler is built on the main thread with the no-argument constructor, so it uses that
     * thread's Looper and handleMessage runs where starting activities is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOADING_TIMEOUT) {
                suggestLaunch();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();

        mHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT,
                LOADING_DELAYED);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay opens nothing afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 启动主页面
     */
    private void suggestLaunch() {
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getAppUserId())) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        // Finishing keeps Back from returning to the splash.
        finish();
    }
}
