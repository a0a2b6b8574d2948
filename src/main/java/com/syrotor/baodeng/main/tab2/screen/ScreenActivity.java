/*
 * A filter screen that restores saved search criteria from PreferencesManager, lets the user edit
 * them, and hands them back to the caller. initViews loads saved values into seek bars, sex
 * buttons and labels and creates three empty tag adapters. initListeners keeps the String fields
 * in step with every drag or tap, and user_get_search_list later fills the tag lists and marks the
 * saved choice in each. Each criterion is held as a String where "" means no limit. The submit
 * click maps sentinel values to "", writes the criteria to preferences and to the launching
 * Intent, and finishes with result code 1001.
 */
package com.syrotor.baodeng.main.tab2.screen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.ScreenEntity;
import com.syrotor.baodeng.main.selectCity.SelectCityActivity;
import com.syrotor.baodeng.main.tab2.adapter.ScreenConstellationAdapter;
import com.syrotor.baodeng.main.tab2.adapter.ScreenPurposeAdapter;
import com.syrotor.baodeng.main.tab2.adapter.ScreenTimeAdapter;
import com.syrotor.baodeng.main.tab2.search.SearchActivity;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.widget.FlowLayoutManager;
import com.syrotor.baodeng.widget.seekbar.OnRangeChangedListener;
import com.syrotor.baodeng.widget.seekbar.RangeSeekBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public class ScreenActivity extends BaseActivity<ScreenContract.View, ScreenContract.Presenter> implements ScreenContract.View, View.OnClickListener {

    @BindView(R.id.mIvRight)
    ImageView mIvRight;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mP_RecyclerView)
    RecyclerView mP_RecyclerView;
    @BindView(R.id.mTvDistance)
    TextView mTvDistance;
    @BindView(R.id.mLayMan)
    LinearLayout mLayMan;
    @BindView(R.id.mLayWoMan)
    LinearLayout mLayWoMan;
    @BindView(R.id.mLayNoLimit)
    LinearLayout mLayNoLimit;
    @BindView(R.id.mTvMan)
    TextView mTvMan;
    @BindView(R.id.mTvWoMan)
    TextView mTvWoMan;
    @BindView(R.id.mTvNoLimit)
    TextView mTvNoLimit;
    @BindView(R.id.mIvMan)
    ImageView mIvMan;
    @BindView(R.id.mIvWoMan)
    ImageView mIvWoMan;
    @BindView(R.id.mIvNoLimit)
    ImageView mIvNoLimit;
    @BindView(R.id.mTvAge1)
    TextView mTvAge1;
    @BindView(R.id.mTvAge2)
    TextView mTvAge2;
    @BindView(R.id.mTvHeight1)
    TextView mTvHeight1;
    @BindView(R.id.mTvHeight2)
    TextView mTvHeight2;
    @BindView(R.id.mTvWeight1)
    TextView mTvWeight1;
    @BindView(R.id.mTvWeight2)
    TextView mTvWeight2;
    @BindView(R.id.mC_RecyclerView)
    RecyclerView mC_RecyclerView;
    @BindView(R.id.mT_RecyclerView)
    RecyclerView mT_RecyclerView;
    @BindView(R.id.mTvSelect_city)
    TextView mTvSelect_city;
    @BindView(R.id.mTvVip)
    TextView mTvVip;
    @BindView(R.id.mTvMember)
    TextView mTvMember;
    /**
     * Distance uses only the left thumb's value; the age, height and weight bars use both thumbs
     * as lower and upper bounds.
     */
    @BindView(R.id.mSebDistance)
    RangeSeekBar mSebDistance;
    @BindView(R.id.mSebAge)
    RangeSeekBar mSebAge;
    @BindView(R.id.mSebHeight)
    RangeSeekBar mSebHeight;
    @BindView(R.id.mSebWeight)
    RangeSeekBar mSebWeight;

    /**
     * Created in initViews with null data and filled by setNewData in user_get_search_list.
     * initListeners attaches click listeners to them, so it must run after initViews or it would
     * hit null adapters.
     */
    private ScreenPurposeAdapter mPurposeAdapter;
    private ScreenConstellationAdapter mConstellationAdapter;
    private ScreenTimeAdapter mTimeAdapter;

    //目的 星座 登录时间 城市
    private String purpose = "", constellation = "", last_login = "", sex = "", distance = "", min_height = "", max_height = "", min_weight = "", max_weight = "";
    /**
     * Empty string stands for no limit. onClick turns the sentinel pairs (age 16/16, height
     * 100/100, weight 25/25) into "" before saving, so a reopened screen restores nothing for
     * them.
     */
    private String min_age = "", max_age = "", place_province = "", place_city = "", place_area = "";
    /**
     * Label text for the chosen city. On a member submit it is read back from mTvSelect_city and
     * saved, and initViews shows it again.
     */
    private String address = "";

    /**
     * These start as empty lists rather than null, so the clean buttons loop zero times before
     * data arrives. user_get_search_list replaces them with the reply's lists, which may be null,
     * hence the null checks in those loops.
     */
    private List<ScreenEntity.ConstellationListBean> mcList = new ArrayList<>();
    private List<ScreenEntity.TimeListBean> mtList = new ArrayList<>();
    /**
     * Compared against "1" in initViews and in the tag taps, but against "0" in onResume and
     * onClick. A value that is neither therefore enables the height and weight bars and the city
     * picker, yet blocks tag taps and skips restoring height, weight and city.
     */
    private String is_Vip = "";//是否为会员

    @Override
    public ScreenContract.Presenter createPresenter() {
        return new ScreenPresenter(mContext);
    }

    @Override
    public ScreenContract.View createView() {
        return this;
    }

    /**
     * The right icon acts as the submit button; its clicks are handled by the mIvRight case in
     * onClick.
     */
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
        mTvTitle.setText("交友筛选");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.icon_screen_submit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_screen;
    }

    /**
     * Returns the base activity's bindToLifecycle transformer for the presenter to compose into
     * its requests.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Left empty, so a failed request shows nothing and the three tag lists stay empty.
     */
    @Override
    public void getError(int type) {

    }

    @Override
    public void initViews() {

        // Every value read here becomes the field's starting value, so a submit without edits
        // saves the same values back.
        is_Vip = PreferencesManager.getInstance().getIs_vip();
        purpose = PreferencesManager.getInstance().getPurpose();
        constellation = PreferencesManager.getInstance().getConstellation();
        last_login = PreferencesManager.getInstance().getLast_login();
        address = PreferencesManager.getInstance().getAddress();
        place_city = PreferencesManager.getInstance().getCityId();
        sex = PreferencesManager.getInstance().getSex();
        // select_sex only styles "男", "女" and "其他"; any other saved string leaves the buttons as
        // laid out.
        if (!TextUtils.isEmpty(sex))
            select_sex(sex);

        distance = PreferencesManager.getInstance().getDistance();
        // Worked cases: "120" moves the bar to 120, shows "无限" and resets distance to "" so submit
        // sends no limit; "0" shows "-" and keeps "0"; "35" shows "35km". The values this screen
        // saves are integer strings or "", and "" is skipped by the check above.
        if (!TextUtils.isEmpty(distance)) {
            mSebDistance.setValue(Float.parseFloat(distance));
            if (Float.parseFloat(distance) > 99) {
                mTvDistance.setText("无限");
                distance = "";
            } else if (Float.parseFloat(distance) == 0) {
                mTvDistance.setText("-");
            } else {
                mTvDistance.setText(distance + "km");
            }

        }
        min_age = PreferencesManager.getInstance().getMin_age();
        max_age = PreferencesManager.getInstance().getMax_age();

        // Both bounds are needed to move the bar. If only one is saved, the bar and labels keep
        // their layout defaults while the field still holds the saved bound.
        if (!TextUtils.isEmpty(min_age) && !TextUtils.isEmpty(max_age)) {
            mSebAge.setValue(Float.parseFloat(min_age), Float.parseFloat(max_age));
            mTvAge1.setText(min_age);
            mTvAge2.setText(max_age);
        }

        // Non-members skip restoring height, weight and city, so those fields stay "" and the city
        // label keeps its layout text. place_city is read above regardless of membership.
        if (is_Vip.equals("1")) {

            min_height = PreferencesManager.getInstance().getMin_height();
            max_height = PreferencesManager.getInstance().getMax_height();
            if (!TextUtils.isEmpty(min_height) && !TextUtils.isEmpty(max_height)) {
                mSebHeight.setValue(Float.parseFloat(min_height), Float.parseFloat(max_height));
                mTvHeight1.setText(min_height);
                mTvHeight2.setText(max_height);
            }
            min_weight = PreferencesManager.getInstance().getMin_weight();
            max_weight = PreferencesManager.getInstance().getMax_weight();
            if (!TextUtils.isEmpty(min_weight) && !TextUtils.isEmpty(max_weight)) {
                mSebWeight.setValue(Float.parseFloat(min_weight), Float.parseFloat(max_weight));
                mTvWeight1.setText(min_weight);
                mTvWeight2.setText(max_weight);
            }

            if (!TextUtils.isEmpty(address)) {
                mTvSelect_city.setText(address);
            } else {
                mTvSelect_city.setText("选择城市");
            }
        }

        //目的适配器
        mPurposeAdapter = new ScreenPurposeAdapter(null);
        // FlowLayoutManager wraps tags onto several rows. Nested scrolling is disabled so the
        // lists do not scroll on their own inside the parent layout.
        mP_RecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mP_RecyclerView.setNestedScrollingEnabled(false);
        mP_RecyclerView.setAdapter(mPurposeAdapter);
        //星座
        mConstellationAdapter = new ScreenConstellationAdapter(null);
        mC_RecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mC_RecyclerView.setNestedScrollingEnabled(false);
        mC_RecyclerView.setAdapter(mConstellationAdapter);
        //时间适配器
        mTimeAdapter = new ScreenTimeAdapter(null);
        mT_RecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mT_RecyclerView.setNestedScrollingEnabled(false);
        mT_RecyclerView.setAdapter(mTimeAdapter);


    }

    @Override
    public void initListeners() {
        //距离大于99时显示 无限，否则显示公里数
        mSebDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float is truncated, so 99.6 gives 99 and shows "99km", while 100 shows "无限"
                // and clears distance. A value of 0 shows "0km" here, whereas initViews shows "-"
                // for a saved 0.
                int size = (int) leftValue;
                if (size > 99) {
                    mTvDistance.setText("无限");
                    distance = "";
                } else {
                    mTvDistance.setText(size + "km");
                    distance = size + "";
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        //年龄上下限都为16时显示 无限
        mSebAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Labels and fields always take the truncated thumbs. When both are 16 only the
                // labels switch to "无限"; the fields keep "16" until onClick turns the pair into
                // "".
                int age1 = (int) leftValue;
                int age2 = (int) rightValue;
                mTvAge1.setText(age1 + "");
                mTvAge2.setText(age2 + "");
                min_age = age1 + "";
                max_age = age2 + "";
                if (min_age.equals("16") && max_age.equals("16")) {
                    mTvAge1.setText("无限");
                    mTvAge2.setText("无限");
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        //身高上下限都为100时显示 无限
        mSebHeight.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the upper label carries the "cm" unit. The 100/100 pair is shown as "无限"
                // and cleared on submit.
                int height1 = (int) leftValue;
                int height2 = (int) rightValue;
                mTvHeight1.setText(height1 + "");
                mTvHeight2.setText(height2 + "cm");
                min_height = height1 + "";
                max_height = height2 + "";

                if (min_height.equals("100") && max_height.equals("100")) {
                    mTvHeight1.setText("无限");
                    mTvHeight2.setText("无限");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        //体重上下限都为25时显示 无限
        mSebWeight.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Same pattern as height, with "kg" on the upper label and 25/25 as the no-limit
                // pair.
                int weight1 = (int) leftValue;
                int weight2 = (int) rightValue;
                mTvWeight1.setText(weight1 + "");
                mTvWeight2.setText(weight2 + "kg");
                min_weight = weight1 + "";
                max_weight = weight2 + "";

                if (min_weight.equals("25") && max_weight.equals("25")) {
                    mTvWeight1.setText("无限");
                    mTvWeight2.setText("无限");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        //目的点击
        mPurposeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every flag is cleared before the tapped item is set, then the
                // whole list is redrawn. Unlike the constellation and time lists, purpose is open
                // to non-members.
                List<ScreenEntity.PurposeListBean> data = adapter.getData();
                int id = view.getId();
                if (id == R.id.mTvContent) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    purpose = data.get(position).getTitle();
                    mPurposeAdapter.notifyDataSetChanged();
                }
            }
        });
        //星座点击
        mConstellationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on other child views, or any tap by a non-member, change nothing and leave
                // the current choice in place.
                List<ScreenEntity.ConstellationListBean> data = adapter.getData();
                int id = view.getId();
                //非会员不能点击
                if (id == R.id.mTvContent && is_Vip.equals("1")) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    constellation = data.get(position).getTitle();
                    mConstellationAdapter.notifyDataSetChanged();
                }
            }
        });
        //时间点击
        mTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice rule as constellations; the chosen title is sent as
                // last_login.
                List<ScreenEntity.TimeListBean> data = adapter.getData();
                int id = view.getId();
                //非会员不能点击
                if (id == R.id.mTvContent && is_Vip.equals("1")) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    last_login = data.get(position).getTitle();
                    mTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The reply arrives in user_get_search_list, which fills the three adapters created in
        // initViews.
        mPresenter.user_get_search_list();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so after returning from BuyMemberActivity a new membership
        // enables the bars and constellation and time taps at once. Saved height, weight and city
        // are only restored in initViews, so they stay unrestored until the screen is reopened.
        is_Vip = PreferencesManager.getInstance().getIs_vip();
        if (is_Vip.equals("0")) {
            mSebHeight.setEnabled(false);
            mSebWeight.setEnabled(false);
            mTvVip.setText("需开通会员后可使用");
            mTvMember.setText("开通会员");
        } else {
            mSebHeight.setEnabled(true);
            mSebWeight.setEnabled(true);
            mTvVip.setText("会员专享高级搜索");
            mTvMember.setText("续费会员");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvRight://提交 保存数据 然后返回
                // Sentinels become "" before anything is stored. Because the fields themselves are
                // rewritten, a pair of 16/16 is saved as "" and reopening shows the bar at its
                // defaults.
                if (min_age.equals("16") && max_age.equals("16")) {
                    min_age = "";
                    max_age = "";
                }
                if (min_height.equals("100") && max_height.equals("100")) {
                    min_height = "";
                    max_height = "";
                }
                if (min_weight.equals("25") && max_weight.equals("25")) {
                    min_weight = "";
                    max_weight = "";
                }
                if (sex.equals("其他")) {
                    sex = "";
                }
                if (purpose.equals("不限")) {
                    purpose = "";
                }
                // The extras are added to the Intent that launched this screen, and that same
                // object is returned as the result data.
                Intent intent = getIntent();
                // For non-members, member-only criteria are sent empty and also cleared in
                // preferences. A lapsed membership therefore drops them instead of keeping them
                // for later.
                if (is_Vip.equals("0")) {
                    intent.putExtra("purpose", purpose);
                    intent.putExtra("distance", distance);
                    intent.putExtra("sex", sex);
                    intent.putExtra("min_age", min_age);
                    intent.putExtra("max_age", max_age);
                    intent.putExtra("constellation", "");
                    intent.putExtra("last_login", "");
                    intent.putExtra("min_height", "");
                    intent.putExtra("max_height", "");
                    intent.putExtra("min_weight", "");
                    intent.putExtra("max_weight", "");
                    intent.putExtra("place_province", "");
                    intent.putExtra("place_city", "");
                    intent.putExtra("place_area", "");
                    PreferencesManager.getInstance().setMin_height("");
                    PreferencesManager.getInstance().setMax_height("");
                    PreferencesManager.getInstance().setMin_weight("");
                    PreferencesManager.getInstance().setMax_weight("");
                    PreferencesManager.getInstance().setConstellation("");
                    PreferencesManager.getInstance().setLast_login("");
                    PreferencesManager.getInstance().setPlace_province("");
                    PreferencesManager.getInstance().setPlace_city("");
                    PreferencesManager.getInstance().setPlace_area("");
                    PreferencesManager.getInstance().setAddress("");
                } else {
                    // Members send every field. address is taken from the label text, so when no
                    // city was chosen the placeholder "选择城市" is what gets saved.
                    intent.putExtra("purpose", purpose);
                    intent.putExtra("distance", distance);
                    intent.putExtra("sex", sex);
                    intent.putExtra("min_age", min_age);
                    intent.putExtra("max_age", max_age);
                    intent.putExtra("constellation", constellation);
                    intent.putExtra("last_login", last_login);
                    intent.putExtra("min_height", min_height);
                    intent.putExtra("max_height", max_height);
                    intent.putExtra("min_weight", min_weight);
                    intent.putExtra("max_weight", max_weight);
                    intent.putExtra("place_province", place_province);
                    intent.putExtra("place_city", place_city);
                    intent.putExtra("place_area", place_area);
                    PreferencesManager.getInstance().setMin_height(min_height);
                    PreferencesManager.getInstance().setMax_height(max_height);
                    PreferencesManager.getInstance().setMin_weight(min_weight);
                    PreferencesManager.getInstance().setMax_weight(max_weight);
                    PreferencesManager.getInstance().setConstellation(constellation);
                    PreferencesManager.getInstance().setLast_login(last_login);
                    PreferencesManager.getInstance().setPlace_province(place_province);
                    PreferencesManager.getInstance().setPlace_city(place_city);
                    PreferencesManager.getInstance().setPlace_area(place_area);
                    address = mTvSelect_city.getText().toString();
                    PreferencesManager.getInstance().setAddress(address);
                }
                // These shared criteria are saved in both branches after the sentinel clean-up
                // above.
                PreferencesManager.getInstance().setDistance(distance);
                PreferencesManager.getInstance().setMin_age(min_age);
                PreferencesManager.getInstance().setMax_age(max_age);
                PreferencesManager.getInstance().setSex(sex);
                PreferencesManager.getInstance().setPurpose(purpose);
                setResult(1001, intent);
                finish();
                break;
            case R.id.mTvSearch://搜索
                startActivity(SearchActivity.class);
                break;

            case R.id.mTvMember://开通/续费会员
                startActivity(BuyMemberActivity.class);
                break;

            case R.id.mLayMan:

                sex = "男";
                select_sex(sex);

                break;
            case R.id.mLayWoMan:
                sex = "女";
                select_sex(sex);
                break;
            case R.id.mLayNoLimit:
                sex = "其他";
                select_sex(sex);
                break;


            case R.id.mTvSelect_city://选择城市
                if (is_Vip.equals("0")) {
                    return;
                }
                // The picker's reply is matched in onActivityResult by result code 1026, not by
                // this request code.
                startActivityForResult(SelectCityActivity.class, 1001);

                break;
            case R.id.mTvClean_c:
                if (is_Vip.equals("0")) {
                    return;
                }
                // mcList is the same list handed to the adapter in user_get_search_list, so
                // clearing its flags here is what the refresh redraws. Before the data arrives, or
                // when the reply had no list, only the field is reset.
                for (int i = 0; mcList != null && i < mcList.size(); i++) {
                    mcList.get(i).setSelect(false);
                }
                constellation = "";
                mConstellationAdapter.notifyDataSetChanged();
                break;
            case R.id.mTvClean_t:
                // Works like the constellation clean button above, clearing the login-time choice
                // so last_login is sent as "".
                if (is_Vip.equals("0")) {
                    return;
                }
                for (int i = 0; mtList != null && i < mtList.size(); i++) {
                    mtList.get(i).setSelect(false);
                }
                last_login = "";
                mTimeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Highlights exactly one of the three buttons by swapping its background, text colour and icon
     * to the selected variants and resetting the other two. A string not matched here changes
     * nothing.
     */
    private void select_sex(String type) {
        switch (type) {
            case "男":
                mLayMan.setBackgroundResource(R.drawable.edittext_select_bg);
                mLayWoMan.setBackgroundResource(R.drawable.edittext_theme_bg);
                mLayNoLimit.setBackgroundResource(R.drawable.edittext_theme_bg);
                mTvMan.setTextColor(getResources().getColor(R.color.white));
                mTvWoMan.setTextColor(getResources().getColor(R.color.text_bg));
                mTvNoLimit.setTextColor(getResources().getColor(R.color.text_bg));
                mIvMan.setImageResource(R.mipmap.icon_screen_man_white);
                mIvWoMan.setImageResource(R.mipmap.icon_screen_woman);
                mIvNoLimit.setImageResource(R.mipmap.icon_screen_buxian);

                break;
            case "女":
                mLayMan.setBackgroundResource(R.drawable.edittext_theme_bg);
                mLayWoMan.setBackgroundResource(R.drawable.edittext_select_bg);
                mLayNoLimit.setBackgroundResource(R.drawable.edittext_theme_bg);
                mTvMan.setTextColor(getResources().getColor(R.color.text_bg));
                mTvWoMan.setTextColor(getResources().getColor(R.color.white));
                mTvNoLimit.setTextColor(getResources().getColor(R.color.text_bg));
                mIvMan.setImageResource(R.mipmap.icon_screen_man);
                mIvWoMan.setImageResource(R.mipmap.icon_screen_woman_white);
                mIvNoLimit.setImageResource(R.mipmap.icon_screen_buxian);
                break;
            case "其他":
                mLayMan.setBackgroundResource(R.drawable.edittext_theme_bg);
                mLayWoMan.setBackgroundResource(R.drawable.edittext_theme_bg);
                mLayNoLimit.setBackgroundResource(R.drawable.edittext_select_bg);
                mTvMan.setTextColor(getResources().getColor(R.color.text_bg));
                mTvWoMan.setTextColor(getResources().getColor(R.color.text_bg));
                mTvNoLimit.setTextColor(getResources().getColor(R.color.white));
                mIvMan.setImageResource(R.mipmap.icon_screen_man);
                mIvWoMan.setImageResource(R.mipmap.icon_screen_woman);
                mIvNoLimit.setImageResource(R.mipmap.icon_screen_buxian_white);
                break;
        }
    }

    @Override
    public void user_get_search_list(ScreenEntity entity) {

        // A null reply changes nothing. An empty or null list skips setNewData, so that adapter
        // stays empty while mcList or mtList may become null.
        if (entity != null) {
            List<ScreenEntity.PurposeListBean> pList = entity.getPurpose_list();
            mcList = entity.getConstellation_list();
            mtList = entity.getTime_list();
            //目的默认
            if (pList != null && pList.size() > 0) {
                mPurposeAdapter.setNewData(pList);

                for (int i = 0; i < pList.size(); i++) {

                    // Marks the item whose title equals the saved value. If the saved value is not
                    // in the list, nothing is marked but the field keeps it, so it is still sent
                    // on submit.
                    if (!TextUtils.isEmpty(purpose) && purpose.equals(pList.get(i).getTitle())) {
                        mPurposeAdapter.getData().get(i).setSelect(true);
                        purpose = pList.get(i).getTitle();

                    }
                }
            }
            //星座默认
            if (mcList != null && mcList.size() > 0) {
                // The adapter is given mcList itself, so the clean button's flag changes on mcList
                // are what the adapter redraws.
                mConstellationAdapter.setNewData(mcList);

                for (int i = 0; i < mcList.size(); i++) {

                    if (!TextUtils.isEmpty(constellation) && constellation.equals(mcList.get(i).getTitle())) {
                        mConstellationAdapter.getData().get(i).setSelect(true);
                        constellation = mcList.get(i).getTitle();

                    }

                }
            }
            //时间默认
            if (mtList != null && mtList.size() > 0) {
                mTimeAdapter.setNewData(mtList);

                for (int i = 0; i < mtList.size(); i++) {

                    // Matching here uses the title text, the same value that the time tap stores
                    // in last_login.
                    if (!TextUtils.isEmpty(last_login) && last_login.equals(mtList.get(i).getTitle())) {
                        mTimeAdapter.getData().get(i).setSelect(true);
                        last_login = mtList.get(i).getTitle();

                    }

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's result code 1026 is acted on. The label takes the "name" extra
        // and place_city is re-read from preferences rather than from the Intent. place_province
        // and place_area are never set on this screen and stay "".
        if (resultCode == 1026) {
            mTvSelect_city.setText(data.getStringExtra("name"));
            place_city = PreferencesManager.getInstance().getCityId();
        }
    }
}
