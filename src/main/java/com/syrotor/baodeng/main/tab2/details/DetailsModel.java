/*
 * Sends the details screen's server requests. Every method follows one pattern: it puts the
 * request's parameters and the current app_user_id from PreferencesManager into a NameValuePair
 * list, hands that list with the method's WsMethod constant to Api.getUrl, calls the same-named
 * ApiService method with that URL and the same values as separate arguments, and passes the
 * resulting observable to BaseModel.subscribe with the caller's listener and transformer.
 */
package com.syrotor.baodeng.main.tab2.details;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.utils.PreferencesManager;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 详情
 */
public class DetailsModel<T> extends BaseModel {

    //获取详情
    public void get_user_info(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The values in pairs and the extra service arguments must stay in step: id and
        // app_user_id appear in both, so adding a parameter means adding it to the list and to the
        // call.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        // The user id is read from PreferencesManager on each call, so a request made after the
        // stored id changes uses the new one.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The last three subscribe arguments are two boolean flags and a text; this request passes
        // false, true and a loading message.
        subscribe(context, Api
                        .getApiService()
                        .get_user_info(Api.getUrl(Api.WsMethod.get_user_info, pairs),
                                id,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }

    //屏蔽
    public void user_add_black(Context context, String to_user_id, String contents, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        pairs.add(new BasicNameValuePair("id", contents));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // user_add_black and user_add_like are the only requests here that pass false for both
        // flags and an empty text to subscribe.
        subscribe(context, Api
                        .getApiService()
                        .user_add_black(Api.getUrl(Api.WsMethod.user_add_black, pairs),
                                to_user_id,
                                contents,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }

    //添加小姐姐
    public void user_add_like(Context context, String to_user_id, String is_like, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        // is_like is sent exactly as given; this method does not check its value.
        pairs.add(new BasicNameValuePair("is_like", is_like));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_add_like(Api.getUrl(Api.WsMethod.user_add_like, pairs),
                                to_user_id,
                                is_like,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }

    //获取充值宝灯信息
    public void lamp_get_lamp_buyinfo(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Only app_user_id is sent, so the result depends on the stored user alone.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .lamp_get_lamp_buyinfo(Api.getUrl(Api.WsMethod.lamp_get_lamp_buyinfo, pairs),
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }

    //发宝灯
    public void lamp_buy_lamp(Context context, String pay_type, String nums, String to_user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // For example pay_type "1", nums "5" and to_user_id "42" give pairs pay_type=1, nums=5,
        // to_user_id=42 and then app_user_id, in that order.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("pay_type", pay_type));
        pairs.add(new BasicNameValuePair("nums", nums));
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // This is the only request here whose first subscribe flag is true.
        subscribe(context, Api
                        .getApiService()
                        .lamp_buy_lamp(Api.getUrl(Api.WsMethod.lamp_buy_lamp, pairs),
                                pay_type,
                                nums,
                                to_user_id,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, true, true, "正在加载...");
    }

    //发表评论
    public void user_add_sub(Context context, String to_user_id, String contents, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        // contents is passed on unchanged; no length or emptiness check is made here, so an empty
        // comment is sent as is.
        pairs.add(new BasicNameValuePair("contents", contents));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_add_sub(Api.getUrl(Api.WsMethod.user_add_sub, pairs),
                                to_user_id,
                                contents,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }

    //登录获取用户信息
    public void user_get_data(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Like lamp_get_lamp_buyinfo, this request carries only app_user_id.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_get_data(Api.getUrl(Api.WsMethod.user_get_data, pairs),
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }

    //实发宝灯
    public void lamp_get_real_amount(Context context, String types, String nums, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The key here is types, not pay_type as in lamp_buy_lamp, so the two lamp requests name
        // their type parameter differently.
        pairs.add(new BasicNameValuePair("types", types));
        pairs.add(new BasicNameValuePair("nums", nums));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Uses the same flags and text as most requests here: false, true and a loading message.
        subscribe(context, Api
                        .getApiService()
                        .lamp_get_real_amount(Api.getUrl(Api.WsMethod.lamp_get_real_amount, pairs),
                                types,
                                nums,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }
}
