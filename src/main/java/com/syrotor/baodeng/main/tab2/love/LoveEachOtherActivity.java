/*
 * Plays the "mutual like" intro screen. It loads the other user's avatar from the extras and the
 * current user's avatar from PreferencesManager. Before the first draw, pre-draw listeners push
 * the two avatar containers and the texts half a screen width to the sides. moveInAnim then slides
 * them back to their layout places in 800 ms while mLayout fades in, and afterwards it shows and
 * starts the loading frame animation. A tap on the root view or the back key finishes the screen
 * without a transition.
 */
package com.syrotor.baodeng.main.tab2.love;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

public class LoveEachOtherActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 动画持续的时长，单位：毫秒
     */
    private static final int ANIM_TIME = 800;
    private RelativeLayout mRlyHead1;
    private RelativeLayout mRlyHead2;
    private CircleImageView mIvHead1;
    private CircleImageView mIvHead2;
    private ImageView mIvText;
    private TextView mTextView2;
    private TextView mTextView3;
    private LinearLayout mLayout;
    private ImageView iv_loading;
    private AnimationDrawable loadingDrawable;
    /**
     * Screen width in pixels; 0 means it has not been measured yet, and getScreenWidth fills and
     * caches it.
     */
    private int screenWidth = 0;
    private String head_image = "";
    private String nick_name = "";
    private String to_user_id = "";
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_each_other);

        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .init();


        head_image = getIntent().getStringExtra("head_image");
        nick_name = getIntent().getStringExtra("nick_name");
        to_user_id = getIntent().getStringExtra("to_user_id");
        // This must come before initUI, because the pre-draw offsets read screenWidth, and they
        // would all be 0 if it were still unset.
        screenWidth = getScreenWidth(this);
        initUI();
    }

    private void initUI() {
        mRlyHead1 = findViewById(R.id.mRlyHead1);
        mRlyHead2 = findViewById(R.id.mRlyHead2);
        mIvHead1 = findViewById(R.id.mIvHead1);
        mIvHead2 = findViewById(R.id.mIvHead2);
        findViewById(R.id.parent).setOnClickListener(this);
        iv_loading = findViewById(R.id.iv_loading);
        // The drawable is only fetched here; it is started after the move-in animation ends.
        loadingDrawable = (AnimationDrawable) iv_loading.getDrawable();
        mIvText = findViewById(R.id.mIvText);
        mTextView2 = findViewById(R.id.mTextView2);
        mTextView3 = findViewById(R.id.mTextView3);
        mLayout = findViewById(R.id.mLayout);
        GlideApp.with(this)
                .load(head_image)
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(mIvHead1);
        // The second avatar is the signed-in user's image taken from PreferencesManager, and
        // icon_head stands in while loading or on error.
        GlideApp.with(this)
                .load(PreferencesManager.getInstance().getHead_img())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(mIvHead2);
        mTextView2.setText("你 与 " + nick_name + " 互相喜欢了对方");
        /**
         * 设置初始位置,在绘制之前
         */
        mRlyHead1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first, so the offset is applied on one draw pass only and later
                // layouts do not reset it.
                mRlyHead1.getViewTreeObserver().removeOnPreDrawListener(this);
                // Integer division, so a 1080 px screen gives -540, and a 1081 px screen also
                // gives -540 because the result is truncated toward zero.
                mRlyHead1.setTranslationX(-screenWidth / 2);

                // Returning false cancels this frame, so the view is never drawn at its layout
                // position before being moved aside.
                return false;
            }
        });
        mRlyHead2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRlyHead2.getViewTreeObserver().removeOnPreDrawListener(this);
                // Mirrors the first avatar: the second one starts half a screen width off to the
                // right.
                mRlyHead2.setTranslationX(screenWidth / 2);

                return false;
            }
        });
        mIvText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mIvText.getViewTreeObserver().removeOnPreDrawListener(this);
                // The image text comes in from the left, the same side as the first avatar.
                mIvText.setTranslationX(-screenWidth / 2);

                return false;
            }
        });
        mTextView2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mTextView2.getViewTreeObserver().removeOnPreDrawListener(this);
                // Both text views come in from the right, matching the second avatar.
                mTextView2.setTranslationX(screenWidth / 2);

                return false;
            }
        });
        mTextView3.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mTextView3.getViewTreeObserver().removeOnPreDrawListener(this);
                mTextView3.setTranslationX(screenWidth / 2);

                return false;
            }
        });

        // Queues moveInAnim on the view's message queue rather than running it inside onCreate,
        // when the views are not yet attached.
        mRlyHead1.post(new Runnable() {
            @Override
            public void run() {
                moveInAnim();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                back();

                break;
            case R.id.mTvAgain_look:
                back();
                break;
            case R.id.mTvGoChat:
                Bundle bundle = new Bundle();
                bundle.putString("to_user_id", to_user_id);
                Intent intent = new Intent(this, ChatDetailsActivity.class).putExtra("bundle", bundle);
                startActivity(intent);
                back();
                break;
        }
    }

    /**
     * 执行移入动画
     */

    private void moveInAnim() {
        // With a single value, each ObjectAnimator runs from the view's current translation, which
        // is the off-screen offset, to 0.
        ObjectAnimator headLeft = ObjectAnimator.ofFloat(mRlyHead1, "TranslationX", 0);
        ObjectAnimator headRight = ObjectAnimator.ofFloat(mRlyHead2, "TranslationX", 0);
        ObjectAnimator iv_text = ObjectAnimator.ofFloat(mIvText, "TranslationX", 0);
        ObjectAnimator textView2 = ObjectAnimator.ofFloat(mTextView2, "TranslationX", 0);
        ObjectAnimator textView3 = ObjectAnimator.ofFloat(mTextView3, "TranslationX", 0);
        // Fades mLayout from 0 to 1 through eleven keyframes spaced 0.1 apart over the same
        // duration.
        ObjectAnimator layout = ObjectAnimator.ofFloat(mLayout, "alpha", 0, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        // The set's duration overrides each child's own, so all six animations run together for
        // 800 ms.
        animSet.setDuration(ANIM_TIME);
        animSet.playTogether(headLeft, headRight, iv_text, textView2, textView3, layout);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The loading animation becomes visible and starts only once every slide and the
                // fade have finished.
                iv_loading.setVisibility(View.VISIBLE);
                loadingDrawable.start();
            }
        });
        animSet.start();
    }

    /**
     * 显示按钮
     */
    private void showButton() {
        // Pulses mLayout's alpha from 0 to 1 in 500 ms, then back again with REVERSE, and repeats
        // without end.
        ObjectAnimator showBtn = ObjectAnimator.ofFloat(mLayout, "alpha", 0, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f);
        showBtn.setRepeatCount(ObjectAnimator.INFINITE);
        showBtn.setRepeatMode(ObjectAnimator.REVERSE);
        showBtn.setDuration(500);
        showBtn.start();
    }

    /**
     * 退出的动画
     *
     * @param goMainActivity 动画完成后是否关闭页面
     */
    private void moveOutAnim(final boolean goMainActivity) {
        // Sends the avatars back to the same half-width offsets that the pre-draw listeners used.
        ObjectAnimator headLeft = ObjectAnimator.ofFloat(mRlyHead1, "TranslationX", -screenWidth / 2);
        ObjectAnimator headRight = ObjectAnimator.ofFloat(mRlyHead2, "TranslationX", screenWidth / 2);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(ANIM_TIME);
        animSet.playTogether(headLeft, headRight);
        // When the flag is false, no listener is attached, so the avatars stay off screen and the
        // activity stays open.
        if (goMainActivity) {
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        animSet.start();
    }

    /**
     * overridePendingTransition(0, 0) is called after finish so that this screen closes without an
     * exit animation.
     */
    private void back() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Sends the system back key through back() as well, so it also skips the exit transition.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Measures the display only while the cached width is 0; later calls return the stored value.
     * The width is taken from Display.getSize and is in pixels.
     */
    private int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }


}
