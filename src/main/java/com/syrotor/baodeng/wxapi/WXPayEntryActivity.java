package com.syrotor.baodeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrotor.baodeng.App;
import com.syrotor.baodeng.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with the result of a PayReq. The payer set App.is_iamp "1" for a lamp
 * order (card deck, profile) and App.fromActivity to its screen; a member order leaves is_iamp
 * empty. Whether an order is paid is the server's to say: a screen reads it when it shows again.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showShortToast("支付成功");
                if ("1".equals(App.is_iamp)) {
                    // As after an Alipay lamp payment: the lamp screen for the user in App's fields,
                    // the paying screen closed. LampActivity is named, being in tab2.
                    if (App.fromActivity != null) {
                        App.fromActivity.finish();
                    }
                    startActivity(new Intent().setClassName(this, "com.syrotor.baodeng.main.tab2.lamp.LampActivity")
                            .putExtra("head_image", App.head_image)
                            .putExtra("nick_name", App.nick_name)
                            .putExtra("nums", App.nums)
                            .putExtra("to_user_id", App.to_user_id));
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showShortToast("取消支付");
            } else {
                ToastUtil.showShortToast("支付失败");
            }
            App.is_iamp = "";
            App.fromActivity = null;
        }
        finish();
    }
}
