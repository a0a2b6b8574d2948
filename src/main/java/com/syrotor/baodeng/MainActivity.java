package com.syrotor.baodeng;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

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
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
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
