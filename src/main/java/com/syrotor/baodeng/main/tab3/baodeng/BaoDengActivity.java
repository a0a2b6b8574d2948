/*
 * Shows two pages of the same list screen, switched by two header tabs under a toolbar. Each page
 * is a BaoDengFragment; page i gets type mTypes[i] before the adapter is set, because the fragment
 * starts loading with its type as soon as its views are built. The activity loads nothing itself,
 * so it creates no presenter or view. onClick moves the pager and the header highlight together.
 * clickId records the selected header so that a tap on it again does nothing.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

//报灯问题
public class BaoDengActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mLayLeft)
    LinearLayout mLayLeft;
    @BindView(R.id.mLayRight)
    LinearLayout mLayRight;
    @BindView(R.id.mTvLeft)
    TextView mTvLeft;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.mViewLeft)
    View mViewLeft;
    @BindView(R.id.mViewRight)
    View mViewRight;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Pages in pager order; index 0 is the left tab and index 1 the right tab, matching mTypes.
     */
    private List<Fragment> fragmentList;
    /**
     * Starts on the left header to match initBg(1) in initViews, so a first tap on the left header
     * is ignored.
     */
    private int clickId = R.id.mLayLeft;
    /**
     * Request type for each page by index: page 0 asks for "1" and page 1 for "2".
     */
    private String[] mTypes = {"1", "2"};

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_baodeng;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is handed to the immersion bar as the title bar, and its back arrow closes
        // the activity.
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // Highlights the left header to match clickId and the pager's first page.
        initBg(1);
        fragmentList = new ArrayList<>();
        fragmentList.add(new BaoDengFragment());
        fragmentList.add(new BaoDengFragment());
        // Types are set here, before the adapter creates the fragments' views, because
        // BaoDengFragment.initViews sends its first request with mType.
        for (int i = 0; i < mTypes.length; i++) {
            ((BaoDengFragment) fragmentList.get(i)).setTypes(mTypes[i]);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are just the page index as text, for example "0" and "1".
                return "" + position;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Calls the selected fragment's hidden-state hook with false, telling it that it
                // is now shown.
                fragmentList.get(position).onHiddenChanged(false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild a page and reload it.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // Example: with the left tab selected, a tap on the right header sets clickId to
        // mLayRight, highlights tab 2 and shows page 1. A second tap on the right header returns
        // at once.
        switch (v.getId()) {
            case R.id.mLayLeft:
                if (clickId == R.id.mLayLeft) {
                    return;
                }
                clickId = R.id.mLayLeft;
                initBg(1);
                viewPager.setCurrentItem(0);
                break;
            case R.id.mLayRight:
                if (clickId == R.id.mLayRight) {
                    return;
                }
                clickId = R.id.mLayRight;
                initBg(2);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    // Highlights the selected tab: 1 = left, 2 = right
    private void initBg(int selected) {
        // The selected header gets 20sp text and its indicator shown; the other gets 16sp text and
        // its indicator is removed from layout.
        mTvLeft.setTextSize(selected == 1 ? 20f : 16f);
        mViewLeft.setVisibility(selected == 1 ? View.VISIBLE : View.GONE);
        mTvRight.setTextSize(selected == 2 ? 20f : 16f);
        mViewRight.setVisibility(selected == 2 ? View.VISIBLE : View.GONE);
    }
}
