/*
 * Builds the two verification requests. Each method packs its arguments into name-value pairs used
 * to build the URL, also passes them directly to the matching API service call, and hands the
 * observable to the inherited subscribe with the caller's transformer, listener and a progress
 * message.
 */
package com.syrotor.baodeng.main.start.verifier;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifierPhoneModel<T> extends BaseModel {

    public void send_sms(Context context, String phone, String sms_type, final ObservableTransformer<T, T> transformer,
                         ObserverResponseListener observer) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("sms_type", sms_type));
        // sms_type is passed through unchanged; the activity supplies "1" in both of its calls.
        subscribe(context, Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, params),
                phone, sms_type), observer, transformer, true, true, "正在发送...");
    }

    public void user_do_login(Context context, String mobile, String code, final ObservableTransformer<T, T> transformer,
                              ObserverResponseListener observer) {
        List<NameValuePair> params = new ArrayList<>();
        // The login request names the number "mobile", while the SMS request names it "phone".
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("code", code));
        subscribe(context, Api.getApiService().user_do_login(Api.getUrl(Api.WsMethod.user_do_login, params),
                mobile, code), observer, transformer, true, true, "正在加载...");
    }
}
