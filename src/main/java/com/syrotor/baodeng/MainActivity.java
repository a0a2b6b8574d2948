package com.syrotor.baodeng;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.main.tab1.ChatFragment;
import com.syrotor.baodeng.main.tab2.CardFragment;
import com.syrotor.baodeng.main.tab3.MineFragment;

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
