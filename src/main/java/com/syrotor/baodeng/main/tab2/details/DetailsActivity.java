/*
 * Drives the screen that shows another user's profile: personal fields, a photo banner, a tag
 * list, scrolling bullet comments, like, block and report actions, and a panel to buy and send
 * lamps paid through Alipay or WeChat Pay. user_id comes from the launching intent and must be set
 * before onResume, which on every resume asks the presenter for the profile and for the lamp
 * purchase options. Presenter replies come back through the view callbacks, which fill the widgets
 * and the shared fields nums, lamp_num, is_like, head_img and nick_name that the click handlers
 * later read. The comment layer is timed by a background PlayThread that advances the SeekBar,
 * with each comment given a random show time on that timeline. Alipay results are posted back to
 * the main thread through mHandler, and a successful payment opens the lamp screen using values
 * parked in App statics.
 */
package com.syrotor.baodeng.main.tab2.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;
import com.syrotor.baodeng.entitys.NewLampEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab2.adapter.LampAdapter;
import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.main.tab2.report.ReportActivity;
import com.syrotor.baodeng.main.tab3.adapter.CardDetailsAdatper;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.tools.alipay.AuthResult;
import com.syrotor.baodeng.tools.alipay.PayResult;
import com.syrotor.baodeng.utils.LookPictureUtils;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.web.MyWebViewActivity;
import com.syrotor.baodeng.widget.FlowLayoutManager;
import com.syrotor.baodeng.widget.GlideBannerLoader;
import com.syrotor.baodeng.widget.danmu.DanmuAdapter;
import com.syrotor.baodeng.widget.danmu.DanmuContainerView;
import com.syrotor.baodeng.widget.danmu.DanmuEntity;
import com.syrotor.baodeng.widget.danmu.DanmuModel;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Serves as its own contract view, as the dispatcher for every click routed to onClick by view id,
 * and as the banner click listener.
 */
public class DetailsActivity extends BaseActivity<DetailsContract.View, DetailsContract.Presenter> implements DetailsContract.View, View.OnClickListener, OnBannerListener {
    @BindView(R.id.txtHeight)
    TextView txtHeight;
    @BindView(R.id.txtWeight)
    TextView txtWeight;
    @BindView(R.id.txtShape)
    TextView txtShape;
    @BindView(R.id.txtBlood)
    TextView txtBlood;
    @BindView(R.id.txtHomeAddress)
    TextView txtHomeAddress;
    @BindView(R.id.txtJob)
    TextView txtJob;
    @BindView(R.id.txtIncome)
    TextView txtIncome;
    @BindView(R.id.txtEducation)
    TextView txtEducation;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtVipName)
    TextView txtVipName;
    @BindView(R.id.txtID)
    TextView txtID;
    @BindView(R.id.txtLamp)
    TextView txtLamp;
    @BindView(R.id.txtPurpose)
    TextView txtPurpose;
    @BindView(R.id.txtPesonalSign)
    TextView txtPesonalSign;
    @BindView(R.id.mIvSex)
    ImageView mIvSex;
    @BindView(R.id.mTvBirthday)
    TextView mTvBirthday;
    @BindView(R.id.mIvConstellation)
    ImageView mIvConstellation;
    @BindView(R.id.mTvDistance)
    TextView mTvDistance;
    @BindView(R.id.mTvTime)
    TextView mTvTime;

    @BindView(R.id.mIvMore)
    ImageButton mIvMore;

    @BindView(R.id.mIvDanMu)
    ImageView mIvDanMu;
    @BindView(R.id.mRlyPopupWindow)
    RelativeLayout mRlyPopupWindow;


    @BindView(R.id.mNumberLayout)
    LinearLayout mNumberLayout;
    @BindView(R.id.mTvPay)
    TextView mTvPay;
    @BindView(R.id.mTvPay_title)
    TextView mTvPay_title;
    @BindView(R.id.mTvDiscount)
    TextView mTvDiscount;
    @BindView(R.id.mTvLamp_nums)
    TextView mTvLamp_nums;
    @BindView(R.id.mEtNumber)
    EditText mEtNumber;
    @BindView(R.id.mIvLike)
    ImageView mIvLike;
    @BindView(R.id.mRlyBaodengPopupWindow)
    RelativeLayout mRlyBaodengPopupWindow;
    @BindView(R.id.mLayBaodeng)
    LinearLayout mLayBaodeng;
    @BindView(R.id.mTvMember)
    TextView mTvMember;
    @BindView(R.id.mIvWeiXin)
    ImageView mIvWeiXin;
    @BindView(R.id.mIvAli)
    ImageView mIvAli;


    /**
     * What codes mHandler switches on; onAlipay posts SDK_PAY_FLAG with the Alipay result map as
     * the message object.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @BindView(R.id.mBaodengRecyclerView)
    RecyclerView mBaodengRecyclerView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initViews without an app id; onWxPay registers the app on it just before sending
     * a request.
     */
    private IWXAPI msgApi;
    private CardDetailsAdatper mAdatper;
    /**
     * Comments returned with the profile; setData turns each one into a bullet item.
     */
    private List<UserEntity.SublListBean> mSublListBeans;
    private LampAdapter mLampAdapter;
    /**
     * Lamp purchase options from the server; each item's select flag drives the adapter highlight,
     * and at most one is selected after a tap or a load.
     */
    private List<LampBuyInfoEntity.ListBean> mBeanList;

    /**
     * Lamp balance from the buy-info reply; when the chosen quantity is no larger than this, the
     * pay button reads "send now" and no price is fetched.
     */
    private int lamp_num = 0;

    @BindView(R.id.mBanner)
    Banner mBanner;

    /**
     * Kept after the banner is built so a banner click can open the same URLs in the picture
     * preview.
     */
    private List<String> mBannerList;


    //默认选中支付宝支付
    private String pay_type = "1";
    /**
     * Shared by the option tap, the typed-number watcher and the buy-info reply; whichever ran
     * last decides the quantity that mTvPay sends.
     */
    private String nums = "";//购买灯数量
    private String user_id = "";
    /**
     * "1" once the viewed user is liked; set from the profile reply and again from the like reply.
     */
    private String is_like = "";
    /**
     * Cached from the profile reply for the report screen, the mutual-like screen and the lamp
     * screen launched after payment.
     */
    private String head_img = "";
    private String nick_name = "";

    /**
     * Length of the simulated timeline in SeekBar units; at 10 units per loop and at least 1 ms of
     * sleep per loop, a full run takes 10000 loops, so no less than 10 seconds.
     */
    private final int VIDEO_DURATION = 100000;


    @BindView(R.id.progress)
    SeekBar mSeekBar;
    @BindView(R.id.mDanmuContainerView)
    DanmuContainerView mDanmuContainerView;
    /**
     * Whether bullet comments are visible; toggling it only hides the container, the play thread
     * keeps running.
     */
    private boolean is_open = true;
    /**
     * At most one play thread is kept; simulatePlayVideo interrupts the previous one before
     * starting another.
     */
    private PlayThread mPlayThread;
    /**
     * Written by the play thread and read by the runnable it posts to the UI thread to move the
     * SeekBar.
     */
    private int mCurrentProgress;
    /**
     * Source of the random show times given to bullet comments in setData.
     */
    Random random;
    @BindView(R.id.mEtDanmu)
    EditText mEtDanmu;
    @BindView(R.id.mLayDanmu)
    LinearLayout mLayDanmu;
    /**
     * "1" when the screen was opened from a card; then a successful like returns a result and
     * closes instead of opening the mutual-like screen. Defaults to "0" so the equals check never
     * meets null.
     */
    private String is_card = "0";

    @BindView(R.id.mTopView)
    View mTopView;

    @BindView(R.id.mTvLook)
    TextView mTvLook;

    @BindView(R.id.txtDistantLove)
    TextView txtDistantLove;

    @BindView(R.id.txtCar)
    TextView txtCar;

    @BindView(R.id.txtHouse)
    TextView txtHouse;

    @BindView(R.id.txtAddress)
    TextView txtAddress;

    @Override
    public DetailsContract.Presenter createPresenter() {
        return new DetailsPresenter(mContext);
    }

    /**
     * Pads the status bar with mTopView, lets the layout move up with the soft keyboard and keeps
     * light status bar text.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.mTopView).keyboardEnable(true).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public DetailsContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // The app id is registered later in onWxPay, right before the first pay request is sent.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // Keeps the banner at a 375:528 width-to-height ratio of the screen width; a 1080 px wide
        // screen gives 1080 * 528 / 375 = 1520 px after integer division.
        layoutParams.height = layoutParams.width * 528 / 375;
        mBanner.setLayoutParams(layoutParams);

        // Both adapters start empty; the profile and buy-info replies fill them with setNewData.
        mAdatper = new CardDetailsAdatper(null);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mRecyclerView.setAdapter(mAdatper);
        mRecyclerView.setNestedScrollingEnabled(false);

        mLampAdapter = new LampAdapter(null);
        // Lamp options are laid out two per row.
        mBaodengRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mBaodengRecyclerView.setAdapter(mLampAdapter);

        // Before this, the SeekBar maximum is set to VIDEO_DURATION, so progress values share
        // units with the comment show times drawn in setData.
        random = new Random();

        //添加弹幕

        mSeekBar.setMax(VIDEO_DURATION);

        DanmuAdapter adapter = new DanmuAdapter(getActivity());
        mDanmuContainerView.setAdapter(adapter);
        mDanmuContainerView.setSpeed(2);
        mDanmuContainerView.setGravity(7);
        mDanmuContainerView.setOnItemClickListener(new DanmuContainerView.OnItemClickListener() {

            @Override
            public void onItemClick(DanmuModel danmuModel) {
                DanmuEntity danmuEntity = (DanmuEntity) danmuModel;
            }
        });

        // Progress changes come both from the play thread and from the user dragging, so either
        // way the comment container follows the bar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With nothing in the container's span list, progress is not forwarded.
                if (mDanmuContainerView.getSpanList().size() <= 0) return;
                mDanmuContainerView.onProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses the play thread so its stepping does not fight the user's
                // position. Release resumes from wherever the bar was left. Before the profile
                // reply has started the thread there is nothing to pause.
                if (mPlayThread != null) {
                    mPlayThread.setPause(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayThread != null) {
                    mPlayThread.setPause(false);
                }
            }
        });
    }

    /**
     * Rebuilds the bullet comments from mSublListBeans and restarts playback; it runs after every
     * profile reply and expects a non-null comment list, since it iterates it directly.
     */
    private void setData() {
        //清除已显示的弹幕
        mSeekBar.setProgress(0);

        // Resetting progress to 0 first matters because the play thread reads its next step from
        // the bar, so the new run starts at the beginning of the timeline.
        List<DanmuModel> list = new ArrayList<>();
        //添加新弹幕到缓存池
        for (int i = 0; i < mSublListBeans.size(); i++) {
            // Only content, name, avatar and type 0 are set; position on screen is left to the
            // container and its adapter.
            DanmuEntity danmuEntity = new DanmuEntity();
            danmuEntity.setContent(mSublListBeans.get(i).getContents());
            danmuEntity.setUserName(mSublListBeans.get(i).getNickname());
            danmuEntity.setHead_img(mSublListBeans.get(i).getHead_img());
            danmuEntity.setType(0);
            // Show time is uniform in [0, VIDEO_DURATION); for example nextFloat() = 0.25 gives
            // 25000, reached after 2500 steps of 10 from zero.
            danmuEntity.setShowTime((long) (random.nextFloat() * VIDEO_DURATION));
            list.add(danmuEntity);
        }
        // The whole batch is handed over at once, after every comment has its show time.
        mDanmuContainerView.addDanmuIntoCachePool(list);

        //模拟播放器播放视频
        simulatePlayVideo();
    }

    /**
     * Created on the main thread with the default constructor, so messages posted from the Alipay
     * worker thread are handled on the main thread, where toasts and starting an activity may run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // PayResult wraps the raw map returned by payV2.
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");

                        // On success the lamp screen opens from the App statics set when the pay
                        // button was pressed.
                        showBaodeng();


                    } else {
                        ToastUtil.showShortToast("支付失败");

                    }
                    break;
                }
                // Nothing in this class posts this code; only SDK_PAY_FLAG is sent, by onAlipay.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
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

    /**
     * Replacing the thread matters because setData calls this after every profile reply, and two
     * threads stepping the same bar would make it advance twice as fast.
     */
    public void simulatePlayVideo() {
        if (mPlayThread != null) {
            // The interrupt flag stays set, so an old thread that is not sleeping at this moment
            // still stops at its next sleep.
            mPlayThread.interrupt();
            mPlayThread = null;
        }
        mPlayThread = new PlayThread();
        mPlayThread.start();
    }

    /**
     * Moves the SeekBar forward in steps of 10 with about 1 ms between steps until it reaches
     * VIDEO_DURATION, then ends.
     */
    private class PlayThread extends Thread {
        /**
         * Set from the UI thread by the SeekBar drag callbacks; while true the loop keeps sleeping
         * without stepping.
         */
        private boolean pause;

        public void setPause(boolean pause) {
            this.pause = pause;
        }

        @Override
        public void run() {
            super.run();
            // Each loop starts from the bar's current value rather than the last computed one, so
            // a drag or the reset in setData takes effect on the following loop.
            while ((mCurrentProgress = mSeekBar.getProgress()) < VIDEO_DURATION) {
                if (!pause) {
                    mCurrentProgress += 10;
                    // Clamps the last step; progress 99995 gives 100005, stored as 100000, and the
                    // next check ends the loop.
                    mCurrentProgress = mCurrentProgress > VIDEO_DURATION ? VIDEO_DURATION : mCurrentProgress;
                    if (getActivity() != null || !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSeekBar.setProgress(mCurrentProgress);
                            }
                        });
                    }
                }
                try {
                    // Sets the pace of playback; a sleep is taken even while paused, so the paused
                    // loop does not spin.
                    sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // simulatePlayVideo interrupts a thread it replaces, which then stops.
                    return;
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // Handles a typed quantity: an empty field does nothing, otherwise the label becomes "send
        // now" when the balance covers it, or a price is requested from the presenter.
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // nums is replaced before the empty check, so clearing the field also clears the
                // quantity.
                nums = editable.toString();
                if (TextUtils.isEmpty(nums)) {
                } else {
                    // With a zero balance every quantity must be paid for; the price for the typed
                    // amount arrives later in lamp_get_real_amount.
                    if (lamp_num == 0) {
                        mPresenter.lamp_get_real_amount("1", editable.toString());
                    } else {
                        // Example: balance 5 and typed "3" gives 5 >= 3, so the lamps can be sent
                        // from the balance; typed "8" asks the server for the price of 8.
                        if (lamp_num >= Integer.parseInt(editable.toString())) {
                            mTvPay.setText("立即送出");
                            nums = editable.toString();
                        } else {
                            mPresenter.lamp_get_real_amount("1", editable.toString());
                        }
                    }
                }
            }
        });


        // Gaining focus switches to the custom quantity: every option is unselected, the number
        // box is highlighted, and the label shows no price until one is fetched.
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus changes nothing; the option tap handler restyles the box itself.
                if (b) {
                    for (int i = 0; mBeanList != null && i < mBeanList.size(); i++) {
                        mBeanList.get(i).setSelect(false);
                    }
                    mLampAdapter.notifyDataSetChanged();
                    mNumberLayout.setBackgroundResource(R.drawable.member_select_bg);
                    mTvPay_title.setTextColor(getResources().getColor(R.color.white));
                    mTvDiscount.setTextColor(getResources().getColor(R.color.white));
                    mTvPay.setText("立即支付");
                }
            }
        });

        // A tap on an option selects it alone, leaves the custom box, and either shows the
        // option's price, shows "send now", or asks for the price of the part the balance cannot
        // cover.
        mLampAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mBeanList = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:

                        // Closing the keyboard and turning off focusability stops the number field
                        // from taking input again until the number box is tapped.
                        hideSoftKeyBoard();
                        // Clearing the text fires the watcher, which sets nums to empty, so nums
                        // must be assigned from the option after this line, as it is further down.
                        mEtNumber.setText("");
                        mEtNumber.setFocusable(false);
                        mEtNumber.setFocusableInTouchMode(false);


                        for (int i = 0; i < mBeanList.size(); i++) {
                            mBeanList.get(i).setSelect(false);
                        }
                        // Only the tapped option stays selected.
                        mBeanList.get(position).setSelect(true);

                        mNumberLayout.setBackgroundResource(R.drawable.member_noselect_bg);
                        mTvPay_title.setTextColor(getResources().getColor(R.color.c_666));
                        mTvDiscount.setTextColor(getResources().getColor(R.color.c_666));
                        // The quantity comes from the option, not from the field just cleared.
                        nums = mBeanList.get(position).getNums();
                        if (lamp_num == 0) {
                            mTvPay.setText("立即支付: ¥" + (mBeanList.get(position).getAmount()));
                        } else {
                            // With a nonzero balance, "send now" shows only when the balance
                            // covers the whole option; otherwise the label waits for the server
                            // price.
                            if (lamp_num >= Integer.parseInt(mBeanList.get(position).getNums())) {
                                mTvPay.setText("立即送出");
                            } else {
                                mPresenter.lamp_get_real_amount("1", mBeanList.get(position).getNums());
                            }
                        }
                        mLampAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The viewed user's id is used by every later presenter request on this screen.
        user_id = getIntent().getStringExtra("user_id");
        // A missing extra becomes "0", so the card check in user_add_like never meets null.
        is_card = getIntent().getStringExtra("is_card");
        if (is_card == null) {
            is_card = "0";
        }


        // Its reply goes to user_get_data, which leaves the screen as it is.
        mPresenter.user_get_data();
    }

    @Override
    public void onResume() {
        // Both requests run on every resume, so returning from payment, the lamp screen or a
        // membership purchase refreshes the balance and the hidden fields; the buy-info reply also
        // resets the selection to the first option.
        super.onResume();
        mPresenter.get_user_info(user_id);
        mPresenter.lamp_get_lamp_buyinfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            // The comment input is hidden before a panel opens, so the two never show together.
            case R.id.mIvMore:
                mLayDanmu.setVisibility(View.GONE);
                mRlyPopupWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvCancel:
                mRlyPopupWindow.setVisibility(View.GONE);
                break;
            case R.id.mIvBoDeng:
                mLayDanmu.setVisibility(View.GONE);
                mRlyBaodengPopupWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvClose:
                mRlyBaodengPopupWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvReport:
                startActivity(new Intent(mContext, ReportActivity.class).putExtra("user_id", user_id).putExtra("name", nick_name));
                mRlyPopupWindow.setVisibility(View.GONE);
                break;
            // Blocking asks for confirmation first; the request goes out only from the confirm
            // button.
            case R.id.mTvGoBlack:
                mRlyPopupWindow.setVisibility(View.GONE);
                GoBlackDialog dialog = new GoBlackDialog(mContext);
                dialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                        // The empty second argument is passed as is; the result toast comes back
                        // through user_add_black.
                        mPresenter.user_add_black(user_id, "");
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            // Opens the comment input and forces it to focus so the soft keyboard can be shown for
            // it at once.
            case R.id.mIvSendMessage:
                mLayDanmu.setVisibility(View.VISIBLE);
                mEtDanmu.setFocusable(true);
                mEtDanmu.setFocusableInTouchMode(true);
                mEtDanmu.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEtDanmu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtDanmu, 0);
                break;
            case R.id.mTvPay:
                // These values are stored in App before the buy request, because showBaodeng reads
                // them from App, not from this activity's fields, once payment is done.
                App.to_user_id = user_id;
                App.nick_name = nick_name;
                App.head_image = head_img;
                App.nums = nums;
                // The reply arrives in lamp_buy_lamp, which either opens the lamp screen directly
                // or starts the chosen payment.
                mPresenter.lamp_buy_lamp(pay_type, nums,user_id);
                break;
            case R.id.mLayAli:
                // Only this field records the chosen method; the two icons just mirror it.
                pay_type = "1";
                mIvAli.setImageResource(R.mipmap.icon_select);
                mIvWeiXin.setImageResource(R.mipmap.icon_noselect);
                break;
            case R.id.mLayWeiXin:
                pay_type = "2";
                mIvAli.setImageResource(R.mipmap.icon_noselect);
                mIvWeiXin.setImageResource(R.mipmap.icon_select);
                break;
            case R.id.mIvLike:
                // Liking is one-way here; once liked, a tap only shows a toast.
                if (is_like.equals("1")) {
                    ToastUtil.showShortToast("已经喜欢过啦!");
                    return;
                }
                // The flag is set before the reply so a second quick tap is refused; the reply
                // then sets it again from the server.
                is_like = "1";
                mPresenter.user_add_like(user_id, is_like);
                break;
            // Does the same as the number field's focus handler and also restores the focusability
            // that an option tap removed, then opens the keyboard.
            case R.id.mNumberLayout:
                for (int i = 0; mBeanList != null && i < mBeanList.size(); i++) {
                    mBeanList.get(i).setSelect(false);
                }
                mLampAdapter.notifyDataSetChanged();

                mNumberLayout.setBackgroundResource(R.drawable.member_select_bg);
                mTvPay_title.setTextColor(getResources().getColor(R.color.white));
                mTvDiscount.setTextColor(getResources().getColor(R.color.white));
                mTvPay.setText("立即支付");

                mEtNumber.setFocusable(true);
                mEtNumber.setFocusableInTouchMode(true);
                mEtNumber.requestFocus();

                InputMethodManager imm = (InputMethodManager) mEtNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtNumber, 0);
                break;
            case R.id.mTvMember:
                startActivity(BuyMemberActivity.class);
                break;
            // An empty comment is refused with a toast; otherwise it is sent and the field and
            // input bar are cleared without waiting for the reply.
            case R.id.mTvSend:
                hideSoftKeyBoard();
                String msg = mEtDanmu.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShortToast("请输入弹幕内容");
                } else {
                    mPresenter.user_add_sub(user_id, msg);
                    mEtDanmu.setText("");
                    mLayDanmu.setVisibility(View.GONE);
                }
                break;
            // Only visibility changes; the play thread and the comment pool keep running while
            // hidden.
            case R.id.mIvDanMu:
                is_open = !is_open;
                mIvDanMu.setImageResource(is_open ? R.mipmap.icon_danmu_open : R.mipmap.icon_danmu_close);

                mDanmuContainerView.setVisibility(is_open ? View.VISIBLE : View.GONE);
                break;
            case R.id.mTvAgreement:
                //   爆灯购买协议
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", Api.HOST_H5 + "/h5/index/about.html?id=1380").putExtra("title", "爆灯购买协议"));
                break;
        }
    }


    private void showBaodeng() {
        // Every extra comes from App statics, so the same call works after the Alipay round trip
        // and after a purchase that needed no payment; the empty transition makes the lamp screen
        // appear without animation.
        startActivity(new Intent(getActivity(), LampActivity.class).putExtra("head_image", App.head_image).putExtra("nick_name", App.nick_name).putExtra("nums", App.nums).putExtra("to_user_id", App.to_user_id));
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Gives the inner classes and threads a plain reference to this activity.
     */
    private Activity getActivity() {
        return DetailsActivity.this;
    }

    /**
     * 灯购买 公式
     *
     * @param bean
     */
    @Override
    public void lamp_get_real_amount(NewLampEntity bean) {
        // Shows the server's total for the requested quantity; a null reply leaves the label as it
        // was.
        if (bean != null) {
            mTvPay.setText("立即支付: ¥" + (bean.getTotal()));
        }
    }

    /**
     * 用户信息
     *
     * @param bean
     */
    @Override
    public void get_user_info(UserEntity bean) {
        if (bean != null) {
            // Cached for later screens before any view is touched.
            nick_name = bean.getNickname();
            head_img = bean.getHead_img();
            is_like = bean.getIs_like();
            mIvLike.setImageResource(is_like.equals("1") ? R.mipmap.icon_love : R.mipmap.icon_unlove);
            // Two VIP checks differ here: the viewed user's flag picks which name view is shown,
            // while the viewer's own flag below decides whether the private fields are shown or
            // masked.
            txtName.setVisibility(bean.getIs_vip().equals("1") ? View.GONE : View.VISIBLE);
            txtVipName.setVisibility(bean.getIs_vip().equals("1") ? View.VISIBLE : View.GONE);
            mTvDistance.setText(bean.getDistance());
            mTvTime.setText(bean.getLast_login());
            txtName.setText(nick_name);
            txtVipName.setText(nick_name);
            txtID.setText("爆灯ID: " + bean.getId());
            txtLamp.setText(bean.getGet_lamp());
            txtPesonalSign.setText("个性签名：" + bean.getPesonal_sign());
            txtPurpose.setText("交友目的: " + bean.getPurpose_str());

            //设置个人资料，非会员隐藏
            if (PreferencesManager.getInstance().getIs_vip().equals("1")) {
                txtHeight.setText(bean.getHeight());
                txtWeight.setText(bean.getWeight());
                txtShape.setText(bean.getShape_str());
                txtBlood.setText(bean.getBlood());
                txtEducation.setText(bean.getEducation_str());
                txtHomeAddress.setText(bean.getHome_address());
                txtJob.setText(bean.getMarried_str());
                txtIncome.setText(bean.getIncome_str());
                txtDistantLove.setText(bean.getDistant_love_str());
                txtCar.setText(bean.getCar_str());
                txtHouse.setText(bean.getHouse_str());
                txtAddress.setText(bean.getAddress());
            } else {
                // Each private field shows "***" for viewers who are not members.
                txtHeight.setText("***");
                txtWeight.setText("***");
                txtShape.setText("***");
                txtBlood.setText("***");
                txtEducation.setText("***");
                txtHomeAddress.setText("***");
                txtJob.setText("***");
                txtIncome.setText("***");
                txtDistantLove.setText("***");
                txtCar.setText("***");
                txtHouse.setText("***");
                txtAddress.setText("***");
            }

            // Both labels follow the viewer's own membership, matching the masking above.
            mTvLook.setText(PreferencesManager.getInstance().getIs_vip().equals("1") ? "会员专享查看隐私资料" : "开通会员后查看隐藏资料");
            mTvMember.setText(PreferencesManager.getInstance().getIs_vip().equals("1") ? "续费会员" : "开通会员");
            mAdatper.setNewData(bean.getLabel_list());
            mTvBirthday.setText(bean.getAge() + "");
            mIvSex.setImageResource(bean.getSex().equals("女") ? R.mipmap.icon_home_women : R.mipmap.icon_home_men);
            // Only the twelve listed strings change the icon; any other value leaves the previous
            // image in place.
            switch (bean.getConstellation()) {
                case "白羊座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_baiyang);
                    break;
                case "水瓶座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_shuiping);
                    break;
                case "双鱼座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_shuangyu);
                    break;
                case "双子座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_shuangzi);
                    break;
                case "天枰座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_tianping);
                    break;
                case "金牛座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_jinniu);
                    break;
                case "魔蝎座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_moxie);
                    break;
                case "巨蟹座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_juxie);
                    break;
                case "狮子座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_shizi);
                    break;
                case "处女座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_chunv);
                    break;
                case "射手座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_sheshou);
                    break;
                case "天蝎座":
                    mIvConstellation.setImageResource(R.mipmap.icon_c_tianxie);
                    break;
            }

            // On one's own profile the lamp panel entry, like button and more menu are hidden.
            if (bean.getId().equals(PreferencesManager.getInstance().getUserId())) {
                //自己不显示
                mLayBaodeng.setVisibility(View.GONE);
                mIvLike.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
            } else {
                mLayBaodeng.setVisibility(View.VISIBLE);
                mIvLike.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.VISIBLE);
            }

            //轮播图
            if (bean.getImg_list() != null) {
                // The banner is rebuilt only when the reply has a photo list; otherwise the
                // previous banner and mBannerList stay in place.
                mBannerList = new ArrayList<>();
                for (int i = 0; i < bean.getImg_list().size(); i++) {
                    mBannerList.add(bean.getImg_list().get(i).getFile_url());
                }
                //设置指示器样式
                mBanner.setBannerStyle(1);
                //设置图片加载器
                mBanner.setImageLoader(new GlideBannerLoader(R.mipmap.icon_big_default));
                //设置指示器的位置
                mBanner.setIndicatorGravity(6);
                //设置轮播间隔时间
                mBanner.setDelayTime(4000);
                //banner设置方法全部调用完毕时最后调用
                mBanner.setImages(mBannerList).setOnBannerListener(this).start();
                // Auto play starts again after each rebuild.
                mBanner.startAutoPlay();

            }
            //弹幕
            mSublListBeans = bean.getSub_list();
            // Runs on every profile reply, which also restarts comment playback from zero.
            setData();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens the preview at the tapped index of the same list the banner shows.
        LookPictureUtils.priviewPhoto(mContext, mBannerList, position);
    }

    /**
     * 拉黑反馈
     */
    @Override
    public void user_add_black() {
        ToastUtil.showShortToast("已拉黑，可在黑名单列表解除黑名单");
    }

    /**
     * 添加喜欢
     */
    @Override
    public void user_add_like(UserEntity bean) {
        // A null reply leaves the icon as is, but is_like stays at the "1" set when the button was
        // tapped.
        if (bean != null) {
            is_like = bean.getIs_like();
            mIvLike.setImageResource(is_like.equals("1") ? R.mipmap.icon_love : R.mipmap.icon_unlove);

            if (is_card.equals("1")) {//卡片不跳转
                // The 1026 result tells the opener that the like happened, then the screen closes
                // without further navigation.
                setResult(1026);
                finish();
            } else {
                //如果相互喜欢了
                if (bean.getAll_like().equals("1")) {
                    // Opened only when the server says the like is mutual.
                    startActivity(new Intent(getActivity(), LoveEachOtherActivity.class).putExtra("head_image", head_img).putExtra("nick_name", nick_name).putExtra("to_user_id", user_id));
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * 爆灯选项
     *
     * @param bean
     */
    @Override
    public void lamp_get_lamp_buyinfo(LampBuyInfoEntity bean) {
        if (bean != null) {
            // The list replaces any earlier one, and the first option becomes the default
            // selection and quantity.
            mBeanList = bean.getList();
            // A balance of zero or less hides the balance line and shows the first option's price.
            lamp_num = bean.getLamp_balance();
            if (mBeanList != null && mBeanList.size() > 0) {
                mLampAdapter.setNewData(mBeanList);
                // The flag is set on the list already handed to the adapter, so the first item
                // shows as selected.
                mBeanList.get(0).setSelect(true);
                nums = mBeanList.get(0).getNums();
                mTvLamp_nums.setText("当前剩余爆灯数量：" + lamp_num);
                mNumberLayout.setBackgroundResource(R.drawable.member_noselect_bg);
                mTvPay_title.setTextColor(getResources().getColor(R.color.c_666));
                mTvDiscount.setTextColor(getResources().getColor(R.color.c_666));
                if (lamp_num <= 0) {
                    mTvLamp_nums.setVisibility(View.GONE);
                    mTvPay.setText("立即支付: ¥" + (mBeanList.get(0).getAmount()));
                } else {
                    // Example: balance 2 and first option "5" gives 2 < 5, so the price of 5 is
                    // requested; with a balance of 5 the label becomes "send now".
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

    @Override
    public void lamp_buy_lamp(PayEntity bean) {
        if (bean != null) {
            // When the server says no payment is needed the panel closes and the lamp screen opens
            // at once.
            if (bean.getIs_pay().equals("1")) {
                //无需支付，直接跳转爆灯
                mRlyBaodengPopupWindow.setVisibility(View.GONE);
                showBaodeng();
            } else {
                // The method is taken from pay_type as it stands when the reply arrives; "3"
                // starts no payment.
                switch (pay_type) {
                    case "1":
                        mRlyBaodengPopupWindow.setVisibility(View.GONE);
                        this.onAlipay(bean.getAli_sign());
                        break;
                    case "2":
                        mRlyBaodengPopupWindow.setVisibility(View.GONE);
                        this.onWxPay(bean.getApp_id(), bean.getPartner(), bean.getPrepayid(), bean.getNoncestr(), bean.getTimestamp(), bean.getSign());
                        break;
                    case "3":
                        break;
                }
            }
        }
    }

    /**
     * 添加弹幕
     */
    @Override
    public void user_add_sub() {
        // After a comment is added the profile is fetched again, so the new comment appears
        // through get_user_info and setData.
        mLayDanmu.setVisibility(View.GONE);
        mPresenter.get_user_info(user_id);
    }

    @Override
    public void getError(int code) {

    }

    /**
     * 获取自己的名字和头像
     *
     * @param bean
     */
    @Override
    public void user_get_data(UserEntity bean) {
    }

    private void onWxPay(String appId, String partnerId, String prePayId, String nonceStr, String timeStamp, String sign) {
        // Builds a WeChat Pay request from the server's prepay fields; "Sign=WXPay" is the fixed
        // package value the WeChat SDK expects for app payment.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prePayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        //注册支付
        msgApi.registerApp("YOUR_WX_APP_ID");
        // The activity and a flag are stored in App before the request is sent; no WeChat result
        // comes back through mHandler.
        App.fromActivity = DetailsActivity.this;
        App.is_iamp = "1";
        msgApi.sendReq(req);
    }

    private void onAlipay(final String ali_sign) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a separate thread and only
        // the result map is posted back.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The task is bound to this activity, which the Alipay SDK uses to show its pay
                // screens.
                PayTask alipay = new PayTask(DetailsActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending to mHandler returns the result to the main thread, where the success
                // check and navigation take place.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_details;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the open panel first, the more menu before the lamp panel, and finishes only
        // when neither is visible; it is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRlyPopupWindow.getVisibility() == View.VISIBLE) {
                mRlyPopupWindow.setVisibility(View.GONE);
            } else if (mRlyBaodengPopupWindow.getVisibility() == View.VISIBLE) {
                mRlyBaodengPopupWindow.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the lifecycle binding from bindToLifecycle so its requests follow
        // this activity's lifecycle.
        return bindToLifecycle();
    }
}
