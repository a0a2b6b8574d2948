/*
 * Runs the member purchase screen. On every resume it asks the presenter for the user's membership
 * info. The reply fills the header, a web page and a three-column grid of plans, and presets the
 * chosen plan's nums. Tapping pay sends pay_type and nums; the reply holds either an Alipay order
 * string, paid on a worker thread with the outcome posted back through mHandler, or WeChat fields
 * sent as a PayReq. A switch icon flips is_hidden for members only, and back closes the payment
 * popup before the screen.
 */
package com.syrotor.baodeng.main.tab3.buyMember;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syrotor.baodeng.entitys.BuyMemberEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.main.tab3.adapter.MemberAdapter;
import com.syrotor.baodeng.main.tab3.buyMember.buyRecord.BuyRecordActivity;
import com.syrotor.baodeng.tools.alipay.AuthResult;
import com.syrotor.baodeng.tools.alipay.PayResult;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.web.MJavascriptInterface;
import com.syrotor.baodeng.web.MyWebViewActivity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

/**
 * 会员中心
 */

public class BuyMemberActivity extends BaseActivity<BuyMemberContract.View, BuyMemberContract.Presenter>
        implements BuyMemberContract.View, View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvOpenMember)
    TextView mTvOpenMember;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mRlyPopupWindow)
    RelativeLayout mRlyPopupWindow;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIvAli)
    ImageView mIvAli;
    @BindView(R.id.mIvWeiXin)
    ImageView mIvWeiXin;
    @BindView(R.id.mTvPay)
    TextView mTvPay;
    @BindView(R.id.mIvOpen)
    ImageView mIvOpen;

    /**
     * Holds the plan list. It is created in initViews, and initListeners registers its click
     * listener, so initListeners has to run after initViews or it meets a null adapter.
     */
    private MemberAdapter mAdapter;
    /**
     * Value sent as is_hidden to user_set_hidden. onClick turns "0" into "1" and any other value
     * into "0".
     */
    private String is_hidden = "0";
    /**
     * Payment method sent to trade_buy_member: "1" for Alipay, the default, and "2" for WeChat.
     * The two method rows in onClick set it.
     */
    private String pay_type = "1";
    /**
     * Quantity code of the selected plan. Each info reply copies it from the first plan, and a
     * tapped plan replaces it. It stays empty until a non-empty plan list arrives, and pay sends
     * the empty value if tapped before that.
     */
    private String nums = "";

    private IWXAPI msgApi;

    /**
     * Message.what values that mHandler switches on; onAlipay posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created while the activity is built on the main thread, so results posted from the payment
     * thread are handled there and can show toasts. msg.obj carries the SDK's result map.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" counts as success here. Any other status, including null,
                    // shows the failure toast, because TextUtils.equals accepts nulls.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShortToast("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
    public BuyMemberContract.Presenter createPresenter() {
        return new BuyMemberPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("会员购买");
        // The toolbar's right-hand confirm text opens purchase records; onClick routes mTvConfirm
        // to BuyRecordActivity.
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("购买记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_bay_member;
    }

    @Override
    public void initViews() {
        // Created without an app id; onWxPay registers the id just before each request.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        //实例化适配器
        mAdapter = new MemberAdapter(null);

        // Three plans per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);

        // 启用javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);

        // Colour 0 is fully transparent, so whatever lies behind the WebView shows through the
        // page's blank areas.
        mWebView.setBackgroundColor(0);
        // 设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 不显示缩放工具
        mWebView.getSettings().setBuiltInZoomControls(false);
        //扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        MJavascriptInterface mji = new MJavascriptInterface(BuyMemberActivity.this);
        // Pages loaded in mWebView can call the exposed methods of MJavascriptInterface through
        // the global name android.
        mWebView.addJavascriptInterface(mji, "android");
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's own list is edited in place, so notifyDataSetChanged below redraws
                // the new selection.
                List<BuyMemberEntity.ListBean> datas = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Every flag is cleared first so that exactly one plan stays selected. For
                        // example, tapping position 2 after 0 leaves only item 2 set, and the pay
                        // text and nums follow it.
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setSelect(false);
                        }
                        datas.get(position).setSelect(true);
                        mTvPay.setText("立即支付: ¥" + datas.get(position).getAmount());
                        nums = datas.get(position).getNums();
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // If the extra is absent, is_hidden goes back to "0" and the switch icon keeps its layout
        // default.
        is_hidden = getIntent().getStringExtra("is_hidden");
        if (is_hidden != null) {
            // Any value other than "1" shows the closed icon.
            mIvOpen.setImageResource(is_hidden.equals("1") ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        } else {
            is_hidden = "0";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on the first show and on every return to this screen, so membership status and
        // plans follow the latest server reply.
        mPresenter.trade_get_member_buyinfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                mRlyPopupWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvConfirm:
                startActivity(BuyRecordActivity.class);
                break;
            case R.id.mIvOpen:
                //开启关闭我的足迹
                if (PreferencesManager.getInstance().getIs_vip().equals("1")) {
                    if (is_hidden.equals("0")) {
                        is_hidden = "1";
                    } else {
                        is_hidden = "0";
                    }
                    // The icon changes before the request is sent, and the view's user_set_hidden
                    // does nothing. A rejected change is shown only by the presenter's toast; the
                    // icon stays switched.
                    mIvOpen.setImageResource(is_hidden.equals("1") ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
                    mPresenter.user_set_hidden(is_hidden);
                    Log.e("eee", is_hidden);
                }
                break;
            case R.id.mTvAgreement:
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("url", Api.HOST_H5 + "/h5/index/about.html?id=1380")
                        .putExtra("title", "爆灯购买协议")
                );
                break;
            case R.id.mTvOpenMember:   //显示支付弹框
                mRlyPopupWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvPay:          //支付
                // Sends the method and plan current at tap time; trade_buy_member below handles
                // the reply.
                mPresenter.trade_buy_member(pay_type, nums);
                break;
            case R.id.mLayAli:           //支付宝
                pay_type = "1";
                mIvAli.setImageResource(R.mipmap.icon_select);
                mIvWeiXin.setImageResource(R.mipmap.icon_noselect);
                break;
            case R.id.mLayWeiXin:        //微信
                pay_type = "2";
                mIvAli.setImageResource(R.mipmap.icon_noselect);
                mIvWeiXin.setImageResource(R.mipmap.icon_select);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The popup works as a layer. Back hides it first, and only a later back with it
            // hidden ends the activity. Returning true stops default handling in both cases.
            if (mRlyPopupWindow.getVisibility() == View.VISIBLE) {
                mRlyPopupWindow.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void trade_get_member_buyinfo(BuyMemberEntity result) {
        if (result != null) {
            GlideApp
                    .with(mContext)
                    .load(result.getHead_img())
                    .error(R.mipmap.icon_head)
                    .placeholder(R.mipmap.icon_head)
                    .into(mIvHead);
            //昵称
            mTvName.setText(result.getNickname());
            // Any is_vip other than "0" is shown as a member with an expiry time.
            mTvContent.setText(result.getIs_vip().equals("0") ? "暂未开通会员" : "会员到期时间: " + result.getVip_end_time());
            mTvOpenMember.setText(result.getIs_vip().equals("0") ? "开通会员 享受特权" : "续费会员 继续享受特权");

            mWebView.loadUrl(result.getPay_info_pic());

            mTvOpenMember.setVisibility(View.VISIBLE);

            // Caches the membership state so the hide switch in onClick can check it without
            // another request.
            PreferencesManager.getInstance().setIs_vip(result.getIs_vip());

            // With a null or empty list, the grid, the pay text and nums keep what they had.
            if (result.getList() != null && result.getList().size() > 0) {
                mAdapter.setNewData(result.getList());
                // The first plan becomes the default on every reply, replacing any plan tapped
                // before the screen resumed.
                result.getList().get(0).setSelect(true);
                mTvPay.setText("立即支付: ¥" + result.getList().get(0).getAmount());
                nums = result.getList().get(0).getNums();
            }
        }
    }

    @Override
    public void trade_buy_member(PayEntity result) {
        if (result != null) {
            // pay_type is read when the reply arrives, so the method selected at that moment
            // decides which SDK is used. Any other value leaves the popup open and starts no
            // payment.
            switch (pay_type) {
                case "1":
                    mRlyPopupWindow.setVisibility(View.GONE);
                    onAlipay(result.getAli_sign());         //支付宝
                    break;
                case "2":
                    mRlyPopupWindow.setVisibility(View.GONE);
                    onWxPay(result.getApp_id(), result.getPartner(), result.getPrepayid(), result.getNoncestr(), result.getTimestamp(), result.getSign());  //微信支付
                    break;
            }
        }
    }

    /**
     * Nothing to update here, because onClick already switched the icon before sending.
     */
    @Override
    public void user_set_hidden() {

    }

    /**
     * Builds the WeChat request from the server's order fields with a fixed packageValue and app
     * id, registers the app, then sends the request.
     */
    private void onWxPay(String APPID, String partnerid, String prepayid, String nonceStr, String timeStamp, String sign) {
        PayReq payReq = new PayReq();
        //应用id
        payReq.appId = "YOUR_WX_APP_ID";
        //商户号
        payReq.partnerId = partnerid;
        //预支付码
        payReq.prepayId = prepayid;
        //扩展字段,暂填写固定值Sign=WXPay
        payReq.packageValue = "Sign=WXPay";
        //随机字符串
        payReq.nonceStr = nonceStr;
        //时间戳
        payReq.timeStamp = timeStamp;
        //签名
        payReq.sign = sign;
        msgApi.registerApp("YOUR_WX_APP_ID");
        App.fromActivity = BuyMemberActivity.this;
        msgApi.sendReq(payReq);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes
     * back to mHandler as an SDK_PAY_FLAG message.
     */
    private void onAlipay(final String ali_sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyMemberActivity.this);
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

    /**
     * Left empty, so error codes reported through it change nothing on screen.
     */
    @Override
    public void getError(int what) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter a transformer tied to this activity's lifecycle, which the model
        // passes to subscribe with each request.
        return this.bindToLifecycle();
    }

    @Override
    public BuyMemberContract.View createView() {
        return this;
    }

}
