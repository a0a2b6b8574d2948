package com.syrotor.baodeng.utils;

import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.syrotor.baodeng.R;

/**
 * Countdown for a resend-style button: unclickable while ticking, restored when finished.
 */
public class TimeCountUtil extends CountDownTimer {
    private Button btn;
    private AppCompatActivity appCompatActivity;

    /**
     * @param appCompatActivity The activity that owns the button.
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param btn               The button showing the countdown.
     */
    public TimeCountUtil(AppCompatActivity appCompatActivity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.appCompatActivity = appCompatActivity;
        this.btn = btn;
    }

    //计时完毕时触发
    @Override
    public void onFinish() {
        // Skips UI updates once the activity is finishing, because the timer keeps firing after
        // the screen closes.
        if (!appCompatActivity.isFinishing()) {
            btn.setText("重新获取");
            btn.setTextColor(appCompatActivity.getResources().getColor(R.color.text_bg));
            btn.setClickable(true);
        }
    }

    //计时过程显示
    @Override
    public void onTick(long l) {
        if (!appCompatActivity.isFinishing()) {
            // Reapplied on every tick, so the button stays unclickable for the whole countdown.
            btn.setClickable(false);
            btn.setTextColor(appCompatActivity.getResources().getColor(R.color.c_666));
            // Integer division truncates; for example, 59999 ms remaining shows "59s".
            btn.setText(l / 1000 + "s");
        }
    }
}
