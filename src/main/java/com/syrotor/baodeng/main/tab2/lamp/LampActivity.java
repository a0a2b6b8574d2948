/*
 * Plays a two-stage animation screen for a count sent between the current user and another user.
 * onCreate reads the extras and fills the texts. It then starts the first frame animation and
 * waits for its total frame time on a Handler. After that wait it hides the first animation, shows
 * the avatar and both buttons, and starts the second animation. Clicks either close the screen, or
 * open ChatDetailsActivity for to_user_id and then close. back() expects the second animation to
 * have been fetched already.
 */
package com.syrotor.baodeng.main.tab2.lamp;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

public class LampActivity extends AppCompatActivity implements View.OnClickListener {


    private String to_user_id = "";
    private String head_image = "";
    private String nick_name = "";
    private String nums = "";
    /**
     * Holds "0" by default, and onCreate puts "0" back when the extra is absent, so initUI can
     * call equals on it without a null check.
     */
    private String is_my = "0";
    private ImageView mIvlamp;
    private ImageView mIvlamp1;
    private CircleImageView mIvHead;
    private TextView mTvLamp_nums;
    private TextView mTvnums;
    private TextView mTvAgain_look;
    private TextView mTvGoChat;
    private AnimationDrawable loadingDrawable;
    private AnimationDrawable loadingDrawable1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView installs the layout, so this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp);
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .init();
        // Only is_my gets a fallback; a missing extra leaves its field null, and string
        // concatenation then prints "null" in the texts.
        head_image = getIntent().getStringExtra("head_image");
        nick_name = getIntent().getStringExtra("nick_name");
        to_user_id = getIntent().getStringExtra("to_user_id");
        nums = getIntent().getStringExtra("nums");
        is_my = getIntent().getStringExtra("is_my");
        if (is_my == null) {
            is_my = "0";
        }
        initUI();
    }

    private void initUI() {
        mTvLamp_nums = findViewById(R.id.mTvLamp_nums);
        mTvnums = findViewById(R.id.mTvnums);
        mIvlamp = findViewById(R.id.mIvlamp);
        mIvlamp1 = findViewById(R.id.mIvlamp1);
        mIvHead = findViewById(R.id.mIvHead);
        mTvAgain_look = findViewById(R.id.mTvAgain_look);
        mTvGoChat = findViewById(R.id.mTvGoChat);

        GlideApp.with(this)
                .load(head_image)
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(mIvHead);
        mTvLamp_nums.setText(nums);
        // "0" words the sentence as the current user acting on nick_name; any other value words it
        // as nick_name acting on the current user.
        if (is_my.equals("0")) {
            mTvnums.setText("你已成功为 " + nick_name + " 爆灯 " + nums + "次");
        } else {
            mTvnums.setText(nick_name + "  为你爆灯  " + nums + "次");
        }

        // The cast relies on the layout giving mIvlamp an AnimationDrawable; otherwise it throws
        // ClassCastException.
        loadingDrawable = (AnimationDrawable) mIvlamp.getDrawable();
        loadingDrawable.start();
        int duration = 0;

        // total length of the first animation, after which the second one starts
        for (int i = 0; i < loadingDrawable.getNumberOfFrames(); i++) {

            // Sums the per-frame durations, for example 12 frames of 80 ms give a 960 ms delay
            // before the second stage.
            duration += loadingDrawable.getDuration(i);
        }

        // The Handler is created on the main thread, so the runnable runs there and can touch the
        // views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDrawable.stop();
                mIvlamp.setVisibility(View.GONE);
                mIvHead.setVisibility(View.VISIBLE);
                mIvlamp1.setVisibility(View.VISIBLE);
                mTvAgain_look.setVisibility(View.VISIBLE);
                mTvGoChat.setVisibility(View.VISIBLE);
                // The second drawable is fetched only here, so loadingDrawable1 stays null until
                // the first stage has run.
                loadingDrawable1 = (AnimationDrawable) mIvlamp1.getDrawable();
                loadingDrawable1.start();
            }
        }, duration);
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
                // The chat screen is given to_user_id inside a nested Bundle stored under the key
                // "bundle", not as a top-level extra.
                Intent intent = new Intent(this, ChatDetailsActivity.class).putExtra("bundle", bundle);
                startActivity(intent);
                // Finishes this screen right after launching chat, so it does not stay beneath the
                // chat screen.
                back();
                break;
        }
    }


    /**
     * Stops the second animation, finishes, and passes 0, 0 so that no exit transition is shown.
     */
    private void back() {
        loadingDrawable1.stop();
        finish();
        overridePendingTransition(0, 0);
    }
}
