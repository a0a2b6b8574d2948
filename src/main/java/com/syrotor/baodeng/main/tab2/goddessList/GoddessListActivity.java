/*
 * Hosts three ranking pages in a ViewPager tied to a TabLayout, each page a GoddessListFragment
 * given one type code. initViews builds the fragments, pairs each with mTypes by index and
 * attaches the adapter and tabs. It then replaces each tab's view with a custom title whose size
 * and boldness follow selection. The activity has no presenter of its own.
 */
package com.syrotor.baodeng.main.tab2.goddessList;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class GoddessListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Paired by index with TAB_TITLES and fragmentList: page 0 gets type "2", page 1 gets "1" and
     * page 2 gets "3". All three must keep the same length and order.
     */
    private String[] mTypes = {"2", "1", "3"};
    private final String[] TAB_TITLES = {"女神榜", "男神榜", "土豪榜"};
    private List<Fragment> fragmentList;
    /**
     * Used only as a scratch holder by initTabView and the tab listener; each use wraps a fresh
     * tab view.
     */
    private ViewHolder holder;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_goddess_list;
    }

    @Override
    public void initViews() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new GoddessListFragment());
        fragmentList.add(new GoddessListFragment());
        fragmentList.add(new GoddessListFragment());
        for (int i = 0; i < mTypes.length; i++) {
            ((GoddessListFragment) fragmentList.get(i)).setTypes(mTypes[i]);
        }
        //设置缓存个数
        viewPager.setOffscreenPageLimit(2);
        // The offscreen limit of 2 set above keeps all three pages alive from any position, so
        // switching tabs does not recreate them.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        //绑定
        tabLayout.setupWithViewPager(viewPager);
        //自定义显示样式和监听器
        initTabView();
    }


    /**
     * Must run after setupWithViewPager, since the tabs it looks up by index only exist once the
     * adapter is bound. If there were fewer tabs than TAB_TITLES, getTabAt would return null.
     */
    private void initTabView() {
        holder = null;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tablayout_nearby_layout);
            holder = new ViewHolder(tabAt.getCustomView());
            holder.mTabTitle.setText(TAB_TITLES[i]);
            holder.mTabTitle.setTextColor(getResources().getColor(R.color.white));
            // Only the first tab starts at size 22 and bold. The others keep the layout's default
            // size until they are first unselected, which sets 16.
            if (i == 0) {
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(0);
            }
        }
        // Selecting a tab enlarges and bolds its title and moves the pager; unselecting returns
        // the title to 16 and normal weight. For example, tapping the third tab sets it to 22 bold
        // and sets the first back to 16.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(16);
                holder.mTabTitle.getPaint().setFakeBoldText(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitle:
                finish();
                break;
        }
    }

    class ViewHolder {
        TextView mTabTitle;

        ViewHolder(View rootView) {
            mTabTitle = rootView.findViewById(R.id.mTabTitle);

        }
    }


    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from TAB_TITLES, so fragmentList must hold at least that many
            // entries or getItem would go out of range.
            return TAB_TITLES.length;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so the activity itself makes no requests.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
