/*
 * Builds the HTTP requests for sending an SMS code and binding a phone number. Each method puts
 * its parameters into a NameValuePair list for Api.getUrl and also passes the same values to the
 * matching ApiService call as separate arguments. The resulting observable goes to
 * BaseModel.subscribe together with the caller's lifecycle transformer, listener and progress
 * text.
 */
package com.syrotor.baodeng.main.start.login.verification;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerificationModel<T> extends BaseModel {

    /***
     * 发送验证码
     *
     * @param context
     * @param phone
     * @param sms_type
     * @param transformer
     * @param observer
     */
    public void send_sms(Context context, String phone, String sms_type, ObservableTransformer<T, T> transformer, ObserverResponseListener observer) {
        // The list is used only to build the URL through Api.getUrl; the same values also go to
        // the API method as separate arguments.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("phone", phone));
        list.add(new BasicNameValuePair("sms_type", sms_type));
        subscribe(context, Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, list), phone, sms_type), observer, transformer, true, true, "正在发送...");
    }

    /***
     * 验证手机号
     *
     * @param context
     * @param phone
     * @param code
     * @param openid
     * @param type         //登录类型
     * @param transformer
     * @param observer
     */
    public void user_bind_phone(Context context, String phone, String code, String openid, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener observer) {
        List<NameValuePair> list = new ArrayList<>();
        // The phone number goes out under the key "mobile" here, whereas send_sms sends it under
        // "phone".
        list.add(new BasicNameValuePair("mobile", phone));
        list.add(new BasicNameValuePair("code", code));
        list.add(new BasicNameValuePair("openid", openid));
        list.add(new BasicNameValuePair("type", type));
        subscribe(context, Api.getApiService().user_bind_phone(Api.getUrl(Api.WsMethod.user_bind_phone, list), phone, code, openid, type), observer, transformer, true, true, "正在加载...");
    }
}
