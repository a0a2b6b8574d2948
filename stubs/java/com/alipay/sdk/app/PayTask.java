// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service that can't be had
// here: every payment answers unpaid, so only the server's own data can make an order paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread like the SDK's; answers resultStatus "4000" (the order was not
     * paid) with the reason in memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
