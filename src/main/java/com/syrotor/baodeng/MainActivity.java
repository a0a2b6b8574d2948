package com.syrotor.baodeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.main.tab1.ChatFragment;
import com.syrotor.baodeng.main.tab2.CardFragment;
import com.syrotor.baodeng.main.tab3.MineFragment;
import com.syrotor.baodeng.service.JpushMessageActivity;
import com.syrotor.baodeng.service.jPushEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of the signed-in app: three tabs, 消息, 交友 and 我的, with an unread badge on each.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set while the main screen lives; the push receivers look at it.
     */
    public static MainActivity instence;

    private static final String[] TITLES = {"消息", "交友", "我的"};

    private TabLayout mTabLayout;

    /**
     * The tabs' screens in the order of TITLES; the selected tab's is shown, the others hidden.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Shows a custom push, which PushMessageReceiver passes on while this screen lives, in the push
     * popup: the content is the message; title, rtype and the rest come from the extras JSON.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extras = intent.getStringExtra("extras");
            jPushEntity entity = new jPushEntity();
            try {
                if (extras != null) {
                    entity = new Gson().fromJson(extras, jPushEntity.class);
                }
            } catch (JsonParseException e) {
                // Extras whose fields don't fit the entity leave only the message shown.
            }
            entity.setContent(intent.getStringExtra("message"));
            startActivity(new Intent(context, JpushMessageActivity.class).putExtra("entity", entity));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        instence = this;
        mTabLayout = findViewById(R.id.mTabLayout);
        for (String title : TITLES) {
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.item_main_tab);
            ((TextView) tab.getCustomView().findViewById(R.id.mTvTab)).setText(title);
            mTabLayout.addTab(tab);
        }
        mFragments.add(new ChatFragment());
        mFragments.add(new CardFragment());
        mFragments.add(new MineFragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            transaction.add(R.id.mFrameLayout, mFragments.get(i), TITLES[i]);
        }
        transaction.commitNow();
        showTab(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("com.syrotor.baodeng.MESSAGE_RECEIVED_ACTION"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the screen of the tab at index, hides the others and marks that tab's title.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commitNow();
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView title = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.mTvTab);
            title.setTextColor(getResources().getColor(i == index ? R.color.text_bg : R.color.c_666));
        }
    }

    /**
     * Shows count on the badge of the tab at tabIndex; 0 hides it.
     */
    public void setMessageNumber(int tabIndex, int count) {
        TextView number = mTabLayout.getTabAt(tabIndex).getCustomView().findViewById(R.id.mTvNumber);
        number.setText(count > 99 ? "99+" : String.valueOf(count));
        number.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (instence == this) {
            instence = null;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
