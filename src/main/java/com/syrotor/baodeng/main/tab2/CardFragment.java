/*
 * Runs a swipe deck of user and ad cards, plus a panel for buying and sending "lamps" to the user
 * on a card. The first page of cards is requested only after the presenter confirms the position
 * update; later pages are requested when the deck is about to run out, or from page 1 when the
 * filter screen returns new filters. Each swipe or card button is first checked against the review
 * status and the daily like and dislike counts from the server, then reported through
 * user_add_like. The reply may open a match screen. A poll every 40 seconds refreshes those counts
 * and a short-lived banner of the newest lamp event, while lamp purchases go through balance,
 * Alipay or WeChat Pay and end in ShowBaodeng.
 */
package com.syrotor.baodeng.main.tab2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseFragment;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.CardEntity;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;
import com.syrotor.baodeng.entitys.LikeEntity;
import com.syrotor.baodeng.entitys.NewLampEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab2.adapter.LampAdapter;
import com.syrotor.baodeng.main.tab2.advertising.AdvertisingActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab2.goddessList.GoddessListActivity;
import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.main.tab2.screen.ScreenActivity;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.tools.alipay.AuthResult;
import com.syrotor.baodeng.tools.alipay.PayResult;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.web.MyWebViewActivity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;
import com.syrotor.baodeng.widget.InfoDialog;
import com.syrotor.baodeng.widget.barrage.Barrage;
import com.syrotor.baodeng.widget.barrage.BarrageView;
import com.syrotor.baodeng.widget.marqueeView.MarqueeView;
import com.syrotor.baodeng.widget.swipeFlingView.SwipeFlingView;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's view, through the CardContract.View callbacks, and as the listener
 * of the swipe deck. Most flows therefore start in one callback and finish in another, linked only
 * by the fields below.
 */
public class CardFragment extends BaseFragment<CardContract.View, CardContract.Presenter> implements CardContract.View, SwipeFlingView.OnSwipeFlingListener, SwipeFlingView.OnItemClickListener {
    private static final String TAG = CardFragment.class.getSimpleName();
    /**
     * A gap in milliseconds, compared with System.currentTimeMillis(). The like and dislike
     * buttons share one lastClickTime, so a like pressed within a second of a dislike is ignored
     * as well.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Being a constant true, every deck callback below writes a debug log line.
     */
    private static final boolean DEBUG = true;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    /**
     * Set only to "1" or "2" by the mLayAli and mLayWeiXin taps. lamp_buy_lamp reads it to choose
     * the payment route when the balance does not cover the purchase.
     */
    private String pay_type = "1";//1支付宝  2微信
    /**
     * The lamp count to buy or send. It is set from the first package, a tapped package or the
     * typed text. An empty value makes the pay button refuse with a toast.
     */
    private String nums = "";
    /**
     * The target of both a lamp purchase and a barrage message. The lamp button and the send
     * button on a card both overwrite it, so whichever was pressed last wins.
     */
    private String userid = "";//打招呼
    /**
     * Toggled by the switch on a card. When false, neither a new page nor a swipe puts a card's
     * barrage on screen.
     */
    private boolean isOpen = true;// 是否开启弹幕
    @BindView(R.id.mIvDefault)
    ImageView mIvDefault;
    @BindView(R.id.mLeftImageView)
    ImageView mLeftImageView;
    @BindView(R.id.mRightImageView)
    ImageView mRightImageView;
    @BindView(R.id.mSwipeFlingView)
    SwipeFlingView mSwipeFlingView;
    @BindView(R.id.mBarrageView)
    BarrageView mBarrageView;
    @BindView(R.id.mBaodengRecyclerView)
    RecyclerView mBaodengRecyclerView;

    @BindView(R.id.flipper_item)
    LinearLayout flipper_item;

    @BindView(R.id.mNumberLayout)
    LinearLayout mNumberLayout;
    @BindView(R.id.mIvAli)
    ImageView mIvAli;

    @BindView(R.id.mLayDanmu)
    LinearLayout mLayDanmu;
    @BindView(R.id.mEtDanmu)
    EditText mEtDanmu;

    @BindView(R.id.mEtNumber)
    EditText mEtNumber;

    @BindView(R.id.mIvWeiXin)
    ImageView mIvWeiXin;
    @BindView(R.id.mRlyBaodengPopupWindow)
    RelativeLayout mRlyBaodengPopupWindow;

    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mIvHead2)
    CircleImageView mIvHead2;

    @BindView(R.id.mTopView)
    View mTopView;
    @BindView(R.id.marquee_view)
    MarqueeView marqueeView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.mLayBaoDeng)
    LinearLayout mLayBaoDeng;
    /**
     * Display width in pixels, used with width to place the swipe hint icons in onScroll.
     */
    private int ScreenWidth;
    private int width;
    private Vibrator mVibrator;
    private RelativeLayout.LayoutParams mLeftLayoutParams;
    private RelativeLayout.LayoutParams mRightLayoutParams;
    private UserAdapter mAdapter;
    /**
     * The same list object is handed to UserAdapter in initViews, so it must be changed in place
     * (addAll, clear) and never reassigned.
     */
    private ArrayList<CardEntity> mGrilList = new ArrayList<>();
    //筛选条件
    private String min_height = "";
    private String max_height = "";
    private String min_weight = "";
    private String max_weight = "";
    private String purpose = "";//交友目的
    /**
     * Passed with every list request; no line in this class gives it a value other than the empty
     * string.
     */
    private String baodeng_id = "";
    private String sex = "";//性别
    private String distance = "";//附近距离
    private String constellation = "";//星座
    private String last_login = "";//最近登录时间
    private String min_age = "";
    private String max_age = "";
    private String place_province = "";//省
    private String place_city = "";//市
    private String place_area = "";//区
    /**
     * Starts at 1. It is pre-incremented before each extra page and reset to 1 by a new filter
     * result or by an error while the deck is empty.
     */
    private int pageno = 1;//页码
    private int pageTotal = 1;//总页数
    /**
     * Card position captured by the send button, read later by mTvSend to find that card's
     * existing barrage entries.
     */
    private int selectPoistion = 0;
    /**
     * These three are filled from the card that just left the deck, before user_add_like is sent,
     * so a mutual-like reply can open the match screen for the right person.
     */
    private String head_image = "";
    private String nick_name = "";
    private String to_user_id = "";
    private String select_user_id = "";
    /**
     * Holds "1" while one automatic retry is allowed. getError changes it to "2" when it retries,
     * and only a non-empty page sets it back.
     */
    private String error_type = "1";
    /**
     * Replaced wholesale by every banner response; mLayPao reads its first entry.
     */
    private List<NewLampEntity> lampList = new ArrayList<>();
    @Override
    public CardContract.Presenter createPresenter() {
        return new CardPresenter(mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class sets up the immersion bar first; the title bar is then padded under the
        // status bar through mTopView and given dark status icons.
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mTopView);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        mTvTitle.setText("交友");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab2_card;
    }

    @Override
    public void initViews() {
        // Age, sex, distance and purpose filters come from preferences for everyone.
        purpose = PreferencesManager.getInstance().getPurpose();
        distance = PreferencesManager.getInstance().getDistance();
        sex = PreferencesManager.getInstance().getSex();
        min_age = PreferencesManager.getInstance().getMin_age();
        max_age = PreferencesManager.getInstance().getMax_age();
        // getIs_vip() must not return null here. Non-VIP users keep the advanced filters empty,
        // and place_province and place_area are not read from preferences for anyone.
        if (PreferencesManager.getInstance().getIs_vip().equals("1")) {
            constellation = PreferencesManager.getInstance().getConstellation();
            last_login = PreferencesManager.getInstance().getLast_login();
            min_height = PreferencesManager.getInstance().getMin_height();
            max_height = PreferencesManager.getInstance().getMax_height();
            min_weight = PreferencesManager.getInstance().getMin_weight();
            max_weight = PreferencesManager.getInstance().getMax_weight();

            place_city = PreferencesManager.getInstance().getPlace_city();
        }
        // Kept for onWxPay, which registers the app and sends the payment request through it.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);

        // Starts with no data; lamp_get_lamp_buyinfo supplies the packages through setNewData and
        // shares the same list as mBeanList.
        mLampAdapter = new LampAdapter(null);
        mBaodengRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mBaodengRecyclerView.setAdapter(mLampAdapter);

        // Maximum edge length of the swipe hint icons. onScroll scales them from 0 up to this size
        // with drag progress.
        width = dip2px(80);

        mVibrator = (Vibrator)getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenWidth = dm.widthPixels;


        // These are the views' own layout param objects. onScroll edits them in place and sets
        // them back on every frame.
        mLeftLayoutParams = (RelativeLayout.LayoutParams) mLeftImageView.getLayoutParams();
        mRightLayoutParams = (RelativeLayout.LayoutParams) mRightImageView.getLayoutParams();

        mAdapter = new UserAdapter(getActivity(), mGrilList);
        mSwipeFlingView.setAdapter(mAdapter);
        mSwipeFlingView.setOnSwipeFlingListener(this);
        mSwipeFlingView.setOnItemClickListener(this);
        mSwipeFlingView.selectComeBackCard(false);
        String lat = App.lat + "";
        String lng = App.lng + "";
        lat = TextUtils.isEmpty(lat)? "0":lat;
        lng = TextUtils.isEmpty(lng)? "0":lng;
        // No card request is sent here: the presenter's user_update_position() callback calls
        // requestGirlList, so the first page always waits for this update to finish.
        mPresenter.user_update_position(lat, lng);

        // Until this reply arrives, head_status is the empty string and every swipe is refused as
        // under review.
        mPresenter.user_get_like_count();

        marqueeView.setParentView(flipper_item);
        marqueeView.setScrollSpeed(8);
        marqueeView.setScrollDirection(2);
        marqueeView.setViewMargin(15);
    }

    /**
     * Sends the current pageno and filter fields as they stand, so callers must set pageno and the
     * filters before calling.
     */
    private void requestGirlList() {
        initList();
    }

    /**
     * A null or empty page changes nothing, not even the adapter.
     */
    private void updateListView(List<CardEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        boolean first = mGrilList.isEmpty();
        // New cards go behind the ones still in the deck, so the card on top stays where it is.
        mGrilList.addAll(list);
        // A page that starts the deck shows the first card's barrage while the barrage is on. Later
        // pages leave the barrage of the card on top. getSub_list() must not return null here.
        if(first && isOpen && mGrilList.get(0).getSub_list().size() > 0){
            mBarrageView.setVisibility(View.VISIBLE);
            setBarrage(mGrilList.get(0).getSub_list());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        // Handles a typed lamp count in the custom-amount field.
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // nums follows the text even when it becomes empty, so clearing the field makes
                // the pay button refuse until something is chosen again.
                nums = editable.toString();
                if (TextUtils.isEmpty(nums)) {
                    return;
                }
                // The typed text is parsed as an int against the balance. With a balance of 5,
                // typing 3 shows the send label with no server call. Typing 8 asks the presenter
                // for a price, which arrives in lamp_get_real_amount. With a balance of 0, every
                // change asks for a price.
                if (lamp_num == 0) {
                    mPresenter.lamp_get_real_amount("1", editable.toString());
                } else {
                    if (lamp_num >= Integer.parseInt(editable.toString())) {
                        mTvPay.setText("立即送出");
                        nums = editable.toString();
                    } else {
                        mPresenter.lamp_get_real_amount("1", editable.toString());
                    }
                }
            }
        });
        // Focusing the custom field clears every package selection and restyles the field and
        // labels as selected.
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    for (int j = 0; mBeanList != null && j < mBeanList.size(); j++) {
                        mBeanList.get(j).setSelect(false);
                    }
                    mLampAdapter.notifyDataSetChanged();
                    mNumberLayout.setBackgroundResource(R.drawable.member_select_bg);
                    mTvPay_title.setTextColor(getResources().getColor(R.color.white));
                    mTvDiscount.setTextColor(getResources().getColor(R.color.white));
                    mTvPay.setText("立即支付");
                }
            }
        });
        // Dislike button on a card. It runs the same review and quota checks as canLeftCardExit
        // and then asks the deck to throw the top card left.
        mAdapter.setOnItemListener(new UserAdapter.OnNextItemListener() {
            @Override
            public void onItemListener() {
                // Example: a tap at 10 000 ms after an accepted tap at 9 500 ms gives 500 < 1000,
                // so it is dropped. A dropped tap does not move lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Only a review status of exactly "1" allows liking or disliking.
                if (!head_status.equals("1")) {
                    ToastUtil.showShortToast("该账号审核中，审核通过后即可操作");
                    return;
                }
                // A dislike count of zero or less stops the swipe and offers the membership screen
                // instead.
                if (unlike_count <= 0) {
                    ToastUtil.showShortToast("当日不喜欢次数已达上限");
                    InfoDialog infoDialog = new InfoDialog(mContext, "", "开通会员可不限次数滑动");
                    infoDialog.setCancelButtonText("取消");
                    infoDialog.setConfirmButtonText("去开通");
                    infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(BuyMemberActivity.class);
                        }
                    });
                    infoDialog.show();
                    return;
                }
                // Hides the barrage input so it does not stay over the next card.
                mLayDanmu.setVisibility(View.GONE);
                mSwipeFlingView.selectLeft(false);
            }
        });
        // Like button on a card, mirroring the dislike path with like_count and a right throw.
        mAdapter.setOnLikeItemListener(new UserAdapter.OnLikeItemListener() {
            @Override
            public void onLikeItemListener(String userid, String is_like, int position) {
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (!head_status.equals("1")) {
                    ToastUtil.showShortToast("该账号审核中，审核通过后即可操作");
                    return;
                }
                if (like_count <= 0) {
                    ToastUtil.showShortToast("当日喜欢次数已达上限");
                    InfoDialog infoDialog = new InfoDialog(mContext, "", "开通会员可不限次数滑动");
                    infoDialog.setCancelButtonText("取消");
                    infoDialog.setConfirmButtonText("去开通");
                    infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(BuyMemberActivity.class);
                        }
                    });
                    infoDialog.show();
                    return;
                }
                mLayDanmu.setVisibility(View.GONE);
                mSwipeFlingView.selectRight(false);
            }
        });
        // Lamp button on a card. It records the target in userid and in the App statics that
        // ShowBaodeng later turns into LampActivity extras, then opens the purchase panel.
        mAdapter.setOnBaodengItemListener(new UserAdapter.OnBaodengItemListener() {
            @Override
            public void onBaodengItemListener(String to_user_id, String nick_name, String head_image, int position) {
                userid = to_user_id;
                App.to_user_id = to_user_id;
                App.nick_name = nick_name;
                App.head_image = head_image;
                mLayDanmu.setVisibility(View.GONE);
                mRlyBaodengPopupWindow.setVisibility(View.VISIBLE);
            }
        });
        // Send button on a card. It records the target and position, then shows the barrage input
        // with the keyboard.
        mAdapter.setOnSendItemListener(new UserAdapter.OnSendItemListener() {
            @Override
            public void onSendItemListener(String userid, int position) {
                CardFragment.this.userid = userid;
                selectPoistion = position;
                mLayDanmu.setVisibility(View.VISIBLE);
                mEtDanmu.setFocusable(true);
                mEtDanmu.setFocusableInTouchMode(true);
                mEtDanmu.requestFocus();
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) mEtDanmu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtDanmu, 0);
            }
        });

        // A tapped lamp package in the grid becomes the only selected one and sets nums from its
        // count.
        mLampAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mBeanList = adapter.getData();
                if (view.getId() == R.id.mLayout) {
                    hideSoftKeyBoard();
                    // Clearing the text runs the watcher, which empties nums and returns. nums is
                    // then set from the package a few lines below, so that assignment must stay
                    // after this call.
                    mEtNumber.setText("");
                    // The custom field stays unfocusable until a tap on mNumberLayout makes it
                    // focusable again.
                    mEtNumber.setFocusable(false);
                    mEtNumber.setFocusableInTouchMode(false);
                    for (int j = 0; j < mBeanList.size(); j++) {
                        mBeanList.get(j).setSelect(false);
                    }
                    mBeanList.get(position).setSelect(true);
                    mNumberLayout.setBackgroundResource(R.drawable.member_noselect_bg);
                    mTvPay_title.setTextColor(getResources().getColor(R.color.c_666));
                    mTvDiscount.setTextColor(getResources().getColor(R.color.c_666));
                    nums = mBeanList.get(position).getNums();
                    // Same pricing rule as the watcher: with no balance the package's own amount
                    // is shown. With enough balance the send label is shown. Otherwise the server
                    // is asked for the price.
                    if (lamp_num == 0) {
                        mTvPay.setText("立即支付: ¥" + mBeanList.get(position).getAmount());
                    } else {
                        if (lamp_num >= Integer.parseInt(mBeanList.get(position).getNums())) {
                            mTvPay.setText("立即送出");
                        } else {
                            mPresenter.lamp_get_real_amount("1", mBeanList.get(position).getNums());
                        }
                    }
                    mLampAdapter.notifyDataSetChanged();
                }
            }
        });

        // Switch on a card that turns barrage display on or off for the whole deck.
        mAdapter.setOnOpenItemListener(new UserAdapter.OnOpenItemListener() {
            @Override
            public void onOpenItemListener(boolean isOpen, int poistion) {
                CardFragment.this.isOpen = isOpen;
                if (isOpen) {
                    mBarrageView.setVisibility(View.VISIBLE);
                } else {
                    mBarrageView.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Runs the poll once now; the runnable then re-posts itself every 40 seconds until
        // onDestroy.
        mRunnable.run();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment refreshes the packages and balance and the lamp banner.
        mPresenter.lamp_get_lamp_buyinfo();
        mPresenter.lamp_get_new_lamp2();
    }

    private long lastClickTime = 0;
    /**
     * Handles the panel buttons, the payment choice, the barrage send, the filter screen and the
     * banner.
     */
    @OnClick({R.id.mIvGodessList, R.id.mTvSend, R.id.mTvPay, R.id.mTvScreen, R.id.mLayAli, R.id.mLayWeiXin, R.id.mIvClose, R.id.mLayPao, R.id.mTvAgreement, R.id.mNumberLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose://关闭爆灯弹窗
                mRlyBaodengPopupWindow.setVisibility(View.GONE);
                break;
            case R.id.mLayAli:
                pay_type = "1";
                mIvAli.setImageResource(R.mipmap.icon_select);
                mIvWeiXin.setImageResource(R.mipmap.icon_noselect);
                break;
            case R.id.mLayWeiXin:
                pay_type = "2";
                mIvAli.setImageResource(R.mipmap.icon_noselect);
                mIvWeiXin.setImageResource(R.mipmap.icon_select);
                break;
            case R.id.mLayPao://跳转到用户详情页
                // Opens the profile of the receiver in the first entry of the latest banner list.
                select_user_id = lampList.get(0).getTo_user_id();
                // Not the top card, so the profile makes its own like and match screen.
                startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id",select_user_id));
                break;
            case R.id.mTvAgreement://协议
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("url", Api.HOST_H5 + "/h5/index/about.html?id=1380")
                        .putExtra("title", "爆灯购买协议")
                );
                break;
            case R.id.mNumberLayout:
                // Switches the panel to custom-count mode: packages are cleared, the field is
                // highlighted and focused, and the keyboard is shown.
                for (int j = 0; mBeanList != null && j < mBeanList.size(); j++) {
                    mBeanList.get(j).setSelect(false);
                }
                mLampAdapter.notifyDataSetChanged();
                mNumberLayout.setBackgroundResource(R.drawable.member_select_bg);
                mTvPay_title.setTextColor(getResources().getColor(R.color.white));
                mTvDiscount.setTextColor(getResources().getColor(R.color.white));
                mTvPay.setText("立即支付");

                mEtNumber.setFocusable(true);
                mEtNumber.setFocusableInTouchMode(true);
                mEtNumber.requestFocus();
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) mEtNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtNumber, 0);
                break;
            case R.id.mTvPay://支付
                // nums holds a package count or typed text; with nothing chosen the purchase is
                // not sent.
                if (nums.isEmpty()) {
                    ToastUtil.showShortToast("请先选择数量");
                    return;
                }
                // Stored on App because ShowBaodeng reads the count from there after payment.
                App.nums = nums;
                // The reply arrives in lamp_buy_lamp, which decides between balance, Alipay and
                // WeChat Pay.
                mPresenter.lamp_buy_lamp(pay_type, nums, userid);
                break;
            case R.id.mIvGodessList://跳转到女神榜页面
                mLayDanmu.setVisibility(View.GONE);
                mRlyBaodengPopupWindow.setVisibility(View.GONE);
                startActivity(GoddessListActivity.class);
                break;
            case R.id.mTvScreen:
                mLayDanmu.setVisibility(View.GONE);
                mRlyBaodengPopupWindow.setVisibility(View.GONE);
                // Opens the filter screen for a result. onActivityResult branches on the result
                // code, and 1001 there carries the new filters.
                startActivityForResult(ScreenActivity.class, 1001);
                break;
            case R.id.mTvSend:
                hideSoftKeyBoard();
                String danmu = mEtDanmu.getText().toString();
                if (TextUtils.isEmpty(danmu)) {
                    ToastUtil.showShortToast("请输入弹幕内容");
                    return;
                }

                // The message is posted to the server; the user_add_sub() callback does nothing
                // with the reply.
                mPresenter.user_add_sub(userid, danmu);

                mEtDanmu.setText("");
                mLayDanmu.setVisibility(View.GONE);
                // The barrage is rebuilt locally with the user's own line first, followed by the
                // card's stored entries. The card's sub_list is not changed, so the new line does
                // not come back when setBarrage later shows this card. getSub_list() must not
                // return null.
                List<CardEntity.SubListBean> list = ((CardEntity) mAdapter.getItem(selectPoistion)).getSub_list();
                ArrayList<Barrage> sentenceList = new ArrayList<>();
                sentenceList.add(new Barrage(PreferencesManager.getInstance().getHead_img(), PreferencesManager.getInstance().getNick_name(), danmu));
                if(list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        sentenceList.add(new Barrage(list.get(i).getHead_img(), list.get(i).getNickname(), list.get(i).getContents()));
                    }
                }
                mBarrageView.setVisibility(View.VISIBLE);
                mBarrageView.setSentenceList(sentenceList);
                mBarrageView.setTime(60000);
                break;
        }
    }

    @Override
    public void onItemClicked(int itemPosition) {
        // Cards with view_type "1" are ads and open their link screen with share data; all others
        // open the profile.
        CardEntity cardEntity = (CardEntity) mAdapter.getItem(itemPosition);
        if (cardEntity.getView_type().equals("1")) {//view_type 1:广告
            startActivity(new Intent(mContext, AdvertisingActivity.class)
                    .putExtra("link_url", cardEntity.getLink_url())
                    .putExtra("share_title", cardEntity.getShare_title())
                    .putExtra("share_img", cardEntity.getShare_img())
                    .putExtra("share_content", cardEntity.getShare_content())
                    .putExtra("share_url", cardEntity.getShare_url())
                    );
            return;
        }
        // Opened for a result: if the profile returns result code 1026, onActivityResult runs the
        // same checks as the like button and throws the card right.
        startActivityForResult(new Intent(mContext, DetailsActivity.class).putExtra("user_id",cardEntity.getId()).putExtra("is_card","1"),1001);
    }

    @Override
    public void onStartDragCard() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onStartDragCard");
    }

    @Override
    public void onPreCardExit() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onPreCardExit");
    }

    @Override
    public void onTopCardViewFinish() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onTopCardViewFinish");
    }

    @Override
    public boolean canLeftCardExit() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView canLeftCardExit");
        // Returning false keeps the card in the deck. The checks match those of the dislike button
        // so that a drag cannot get past them.
        if (!head_status.equals("1")) {
            ToastUtil.showShortToast("该账号审核中，审核通过后即可操作");
            return false;
        }
        if (unlike_count <= 0) {
            ToastUtil.showShortToast("当日不喜欢次数已达上限");
            InfoDialog infoDialog = new InfoDialog(mContext, "", "开通会员可不限次数滑动");
            infoDialog.setCancelButtonText("取消");
            infoDialog.setConfirmButtonText("去开通");
            infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startActivity(BuyMemberActivity.class);
                }
            });
            infoDialog.show();
            return false;
        }
        return true;
    }

    @Override
    public boolean canRightCardExit() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView canRightCardExit");
        // When exactly 9 likes remain, a reminder toast is shown without blocking the swipe.
        if (like_count == 9) {
            ToastUtil.showLongToast("当日还可右滑10人");
        }
        if (!head_status.equals("1")) {
            ToastUtil.showShortToast("该账号审核中，审核通过后即可操作");
            return false;
        }
        if (like_count <= 0) {
            ToastUtil.showShortToast("当日喜欢次数已达上限");
            InfoDialog infoDialog = new InfoDialog(mContext, "", "开通会员可不限次数滑动");
            infoDialog.setCancelButtonText("取消");
            infoDialog.setConfirmButtonText("去开通");
            infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startActivity(BuyMemberActivity.class);
                }
            });
            infoDialog.show();
            return false;
        }
        return true;
    }

    @Override
    public void onLeftCardExit(View view, int position, boolean about) {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onLeftCardExit");
        // The card that just left is read at position - 1, and the card at position, if the list
        // has it, becomes the one whose barrage is shown.
        CardEntity cardEntity = (CardEntity) mAdapter.getItem(position - 1);
        mLeftImageView.setVisibility(View.GONE);
        mRightImageView.setVisibility(View.GONE);
        head_image = cardEntity.getHead_img();
        nick_name = cardEntity.getNickname();
        to_user_id = cardEntity.getId();
        // Guards the last card: when nothing follows, no barrage is set.
        if(mGrilList.size() > position) {
            CardEntity card = (CardEntity) mAdapter.getItem(position);
            if(card.getSub_list().size() > 0 && isOpen) {
                mBarrageView.setVisibility(View.VISIBLE);
                setBarrage(card.getSub_list());
            }
        }
        // "2" reports a dislike and "1" a like. The three fields above are set first because the
        // reply in user_add_like reads them.
        mPresenter.user_add_like(cardEntity.getId(), "2");
    }

    @Override
    public void onRightCardExit(View view, int position, boolean about) {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onRightCardExit");
        CardEntity cardEntity = (CardEntity) mAdapter.getItem(position - 1);
        mLeftImageView.setVisibility(View.GONE);
        mRightImageView.setVisibility(View.GONE);
        head_image = cardEntity.getHead_img();
        nick_name = cardEntity.getNickname();
        to_user_id = cardEntity.getId();
        if(mGrilList.size() > position) {
            CardEntity card = (CardEntity) mAdapter.getItem(position);
            if(card.getSub_list().size() > 0 && isOpen) {
                mBarrageView.setVisibility(View.VISIBLE);
                setBarrage(card.getSub_list());
            }
        }
        mPresenter.user_add_like(cardEntity.getId(), "1");
    }

    @Override
    public void onSuperLike(View view, Object object, boolean about) {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onSuperLike");
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onAdapterAboutToEmpty");
        // Pre-increment: after page 1 has loaded, the first warning requests page 2.
        pageno++;
        requestGirlList();
    }

    @Override
    public void onAdapterEmpty() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onAdapterEmpty");
    }

    /**
     * Any drag hides the barrage. Negative progress grows the left hint icon and positive progress
     * grows the right one, with size, margin and alpha all taken from the progress value.
     */
    @Override
    public void onScroll(View view, float progress) {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onScroll " + progress);
        mBarrageView.setVisibility(View.GONE);
        if (progress < 0) {
            // Example with width 240 and ScreenWidth 1080 at progress -0.5: the icon becomes 120
            // px square, and the margin is (1080 - 120) / 2 = 480 in int arithmetic, times 0.5,
            // giving 240 px.
            mLeftLayoutParams.width = (int) (width * Math.abs(progress));
            mLeftLayoutParams.height = mLeftLayoutParams.width;
            mLeftLayoutParams.leftMargin = (int) ((ScreenWidth - mLeftLayoutParams.width) / 2 * Math.abs(progress));
            mLeftImageView.setVisibility(View.VISIBLE);
            mLeftImageView.setAlpha(Math.abs(progress));
            mLeftImageView.setLayoutParams(mLeftLayoutParams);
        } else {
            mRightLayoutParams.width = (int) (width * progress);
            mRightLayoutParams.height = mRightLayoutParams.width;
            mRightLayoutParams.rightMargin = (int) ((ScreenWidth - mRightLayoutParams.width) / 2 * progress);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setAlpha(progress);
            mRightImageView.setLayoutParams(mRightLayoutParams);
        }
    }

    @Override
    public void onEndDragCard() {
        if (DEBUG) Log.d(TAG, "SwipeFlingView onEndDragCard");
    }

    /**
     * Uses scaledDensity, so the result follows the font scale as well as the screen density. For
     * example, 80 at a scale of 3.0 gives 240.5, which is cut to 240.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Turns a card's sub_list into Barrage items in the same order and starts the barrage view
     * with them.
     */
    private void setBarrage(List<CardEntity.SubListBean> list){
        ArrayList<Barrage> sentenceList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            sentenceList.add(new Barrage(list.get(i).getHead_img(), list.get(i).getNickname(), list.get(i).getContents()));
        }
        mBarrageView.setSentenceList(sentenceList);
        mBarrageView.setTime(60000);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the transformer from bindToLifecycle() for the presenter to apply to its
        // requests.
        return this.bindToLifecycle();
    }

    @Override
    public void user_get_list(BaseListEntity<CardEntity> baseEntity) {
        // getData() must not be null. A page with cards re-arms the retry, records the page total
        // and restores the normal empty-state image behind the deck.
        List<CardEntity> list = baseEntity.getData().getDatalist();
        if (list != null && list.size() > 0) {
            error_type = "1";
            pageTotal = baseEntity.getData().getPage().getTp();
            mIvDefault.setImageResource(R.mipmap.icon_default_card);
            updateListView(list);
        } else {
            // An empty page leaves the cards already in the deck as they are and only changes the
            // image behind them.
            mIvDefault.setImageResource(R.mipmap.icon_default_card2);
        }
    }

    @Override
    public void user_add_like(UserEntity userEntity) {
        // The server's counts after each swipe replace the local ones that the exit checks read.
        like_count = userEntity.getLike_count();
        unlike_count = userEntity.getUnlike_count();

        // On a mutual like, the match screen opens for the card saved in onLeftCardExit or
        // onRightCardExit, with no transition animation.
        if (userEntity.getAll_like().equals("1")) {//互相喜欢
            startActivity(new Intent(getActivity(), LoveEachOtherActivity.class)
                    .putExtra("head_image", head_image)
                    .putExtra("nick_name", nick_name)
                    .putExtra("to_user_id", to_user_id)
            );
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void user_add_sub() {

    }

    /**
     * Lamp balance from the last buy-info reply; it decides between the send label and a price.
     */
    private int lamp_num = 0;//爆灯余额
    /**
     * Shared with the grid adapter's data; tapping a package reads it back from the adapter.
     */
    private List<LampBuyInfoEntity.ListBean> mBeanList;
    @BindView(R.id.mTvLamp_nums)
    TextView mTvLamp_nums;
    @BindView(R.id.mTvDiscount)
    TextView mTvDiscount;
    @BindView(R.id.mTvPay_title)
    TextView mTvPay_title;
    @BindView(R.id.mTvPay)
    TextView mTvPay;
    private LampAdapter mLampAdapter;
    @Override
    public void lamp_get_lamp_buyinfo(LampBuyInfoEntity entity) {
        if (entity != null) {
            mBeanList = entity.getList();
            lamp_num = entity.getLamp_balance();
            if (mBeanList != null && mBeanList.size() > 0) {
                mLampAdapter.setNewData(mBeanList);
                mBeanList.get(0).setSelect(true);
                nums = mBeanList.get(0).getNums();
                mTvLamp_nums.setText("当前剩余爆灯数量：" + lamp_num);
                mNumberLayout.setBackgroundResource(R.drawable.member_noselect_bg);
                mTvPay_title.setTextColor(getResources().getColor(R.color.c_666));
                mTvDiscount.setTextColor(getResources().getColor(R.color.c_666));
                // A balance of zero or less hides the balance line and shows the first package's
                // own amount, without asking the server.
                if (lamp_num <= 0) {
                    mTvLamp_nums.setVisibility(View.GONE);
                    mTvPay.setText("立即支付: ¥" + mBeanList.get(0).getAmount());
                } else {
                    if (lamp_num >= Integer.parseInt(mBeanList.get(0).getNums())) {
                        mTvLamp_nums.setVisibility(View.VISIBLE);
                        mTvPay.setText("立即送出");
                    } else {
                        mTvLamp_nums.setVisibility(View.VISIBLE);
                        mPresenter.lamp_get_real_amount("1", mBeanList.get(0).getNums());
                    }
                }
            }
        }
    }

    private IWXAPI msgApi;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 同步返回的结果必须放置到服务端进行验证，建议商户依赖异步通知
                     */
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        // A confirmed payment goes straight to the lamp screen.
                        ShowBaodeng();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    public void lamp_buy_lamp(PayEntity entity) {
        if (entity != null) {
            if (entity.getIs_pay().equals("1")) {//零钱支付成功
                mRlyBaodengPopupWindow.setVisibility(View.GONE);

                ShowBaodeng();
            } else {
                switch (pay_type) {
                    case "1"://支付宝
                        mRlyBaodengPopupWindow.setVisibility(View.GONE);

                        // The signed order string comes from the server reply unchanged.
                        onAlipay(entity.getAli_sign());
                        break;
                    case "2"://微信
                        mRlyBaodengPopupWindow.setVisibility(View.GONE);
                        onWxPay(entity.getApp_id(),entity.getPartner(), entity.getPrepayid(), entity.getNoncestr(), entity.getTimestamp(), entity.getSign());
                        break;
                    // The panel stays open in this case; this class never sets pay_type to "3".
                    case "3":

                        break;
                }
            }
        }
    }

    /**
     * Stays the empty string until the first like-count reply, which blocks all swipes until then.
     */
    private String head_status = "";//审核状态：1审核通过

    /**
     * Starting values used only until the first like-count reply replaces them.
     */
    private int like_count = 99;
    private int unlike_count = 99;
    @Override
    public void user_get_like_count(LikeEntity entity) {
        if (entity != null) {
            like_count = entity.getLike_count();
            unlike_count = entity.getUnlike_count();
            head_status = entity.getHead_status();
            // A missing status becomes "0", which keeps the account blocked like any value other
            // than "1".
            head_status = head_status == null?"0":head_status;
        }
    }

    private Handler getHandler = new Handler();
    /**
     * Polls the banner and the like counts, then schedules itself again 40 000 ms later on
     * getHandler.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            mPresenter.lamp_get_new_lamp2();
            mPresenter.user_get_like_count();
            getHandler.postDelayed(this, 40 * 1000);
        }
    };

    @Override
    public void lamp_get_new_lamp2(BaseListEntity<NewLampEntity> baseEntity) {
        // Empties the old list object before the field is pointed at the new one; getData() must
        // not be null.
        lampList.clear();
        lampList = baseEntity.getData().getDatalist();
        if (lampList.size() > 0) {
            mLayBaoDeng.setVisibility(View.VISIBLE);
            marqueeView.startScroll();
            // Only the first entry is shown: both avatars with a fallback image, both names and
            // the lamp count.
            GlideApp.with(mContext).load(lampList.get(0).getUser_head_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            GlideApp.with(mContext).load(lampList.get(0).getTo_user_head_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead2);
            tv1.setText(lampList.get(0).getUser_nickname());
            tv2.setText(lampList.get(0).getTo_user_nickname());
            tv3.setText("爆灯" + lampList.get(0).getLamp_num() + "次");

            // Each non-empty reply starts a new 15-second timer that hides the banner, so with the
            // 40-second poll the banner shows for about 15 seconds after each reply.
            new CountDownTimer(15000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    mLayBaoDeng.setVisibility(View.GONE);
                }
            }.start();
        } else {
            // No new lamp left: the banner has no entry to open.
            mLayBaoDeng.setVisibility(View.GONE);
        }
    }

    @Override
    public void lamp_get_real_amount(NewLampEntity baseEntity) {
        if (baseEntity != null) {
            mTvPay.setText("立即支付: ¥" + baseEntity.getTotal());
        }
    }

    @Override
    public CardContract.View createView() {
        return this;
    }

    @Override
    public void getError(int errorCode) {
        // An error before any card has loaded resets paging to the first page. With cards in the
        // deck, the retry below asks again for the page that failed.
        if (mGrilList.isEmpty()) {
            pageno = 1;
        }
        mIvDefault.setImageResource(R.mipmap.icon_default_card2);
        if (error_type.equals("1")) {
            error_type = "2";
            requestGirlList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1001:
                // A missing extra comes back as null and is sent to the presenter as null.
                purpose = data.getStringExtra("purpose");
                distance = data.getStringExtra("distance");
                sex = data.getStringExtra("sex");
                min_age = data.getStringExtra("min_age");
                max_age = data.getStringExtra("max_age");
                constellation = data.getStringExtra("constellation");
                last_login = data.getStringExtra("last_login");
                min_height = data.getStringExtra("min_height");
                max_height = data.getStringExtra("max_height");
                min_weight = data.getStringExtra("min_weight");
                max_weight = data.getStringExtra("max_weight");
                place_province = data.getStringExtra("place_province");
                place_city = data.getStringExtra("place_city");
                place_area = data.getStringExtra("place_area");
                mIvDefault.setImageResource(R.mipmap.icon_default_card);
                // The deck is emptied and invalidated before page 1 is requested, so the new
                // results start a fresh deck and show their first barrage.
                mGrilList.clear();
                mAdapter.notifyDataSetInvalidated();
                pageno = 1;
                requestGirlList();
                break;
            case 1026:
                // Same review and like-quota checks as the like button, so a like from the profile
                // obeys the same limits.
                if (!head_status.equals("1")) {
                    ToastUtil.showShortToast("该账号审核中，审核通过后即可操作");
                    return;
                }
                if (like_count <= 0) {
                    ToastUtil.showShortToast("当日喜欢次数已达上限");
                    InfoDialog infoDialog = new InfoDialog(mContext, "", "开通会员可不限次数滑动");
                    infoDialog.setCancelButtonText("取消");
                    infoDialog.setConfirmButtonText("去开通");
                    infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(BuyMemberActivity.class);
                        }
                    });
                    infoDialog.show();
                    return;
                }
                mLayDanmu.setVisibility(View.GONE);
                mSwipeFlingView.selectRight(false);
                break;
        }
    }

    //微信支付
    private void onWxPay(String appid, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        // Builds a WeChat Pay request from the server's prepay fields; packageValue is the fixed
        // value the WeChat SDK expects for app payments.
        PayReq request = new PayReq();
        request.appId = "WX_APP_ID_PLACEHOLDER";
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // The App flag is raised before the request leaves, since the payment result does not come
        // back to this fragment.
        App.is_iamp = "1";
        msgApi.sendReq(request);
    }

    //支付宝支付
    private void onAlipay(final String ali_sign) {
        // payV2 blocks until the payment finishes, so it runs on a new thread and its result map
        // is sent to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void user_update_position() {
        requestGirlList();
    }

    /**
     * Any screen held in App.fromActivity is finished and cleared first. LampActivity then opens
     * with the target and count saved on App by the lamp button and the pay button.
     */
    public void ShowBaodeng(){
        if(App.fromActivity != null){
            App.fromActivity.finish();
            App.fromActivity = null;
        }
        startActivity(new Intent(getActivity(), LampActivity.class)
                .putExtra("head_image",App.head_image)
                .putExtra("nick_name",App.nick_name)
                .putExtra("nums",App.nums)
                .putExtra("to_user_id",App.to_user_id)
        );
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 40-second poll; without this the runnable would keep calling the presenter
        // after the fragment is gone.
        getHandler.removeCallbacks(mRunnable);
    }

    private void initList(){
        // Sends the fifteen filter values, baodeng_id, and the page number as a string, in the
        // order the presenter expects.
        mPresenter.user_get_list(min_height, max_height, min_weight, max_weight, purpose, sex, distance, constellation, last_login, min_age, max_age, place_province, place_city, place_area, baodeng_id, String.valueOf(pageno));
    }
}
