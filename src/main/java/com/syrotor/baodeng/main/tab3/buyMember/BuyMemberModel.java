/*
 * Sends the three member-screen requests. Each method builds a parameter list ending with the
 * current app_user_id from PreferencesManager and turns it into a URL with Api.getUrl. It also
 * passes the same values as separate arguments to the API service. The call then goes to
 * BaseModel.subscribe with the caller's transformer and listener. The user id is read at call
 * time, so it follows whoever is logged in when the request starts.
 */
package com.syrotor.baodeng.main.tab3.buyMember;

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

public class BuyMemberModel<T> extends BaseModel {
    /**
     * trade_get_member_buyinfo
     *
     * @param context          上下文
     * @param transformer      生命周期
     * @param responseListener 回调
     */
    public void trade_get_member_buyinfo(Context context,
                                         ObservableTransformer<T, T> transformer,
                                         ObserverResponseListener responseListener) {

        List<NameValuePair> mapParams = new ArrayList<>();
        mapParams.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // Both boolean flags match those of user_set_hidden; only trade_buy_member passes true as
        // the first one.
        subscribe(context,
                Api.getApiService().trade_get_member_buyinfo(Api.getUrl(Api.WsMethod.trade_get_member_buyinfo, mapParams), PreferencesManager.getInstance().getAppUserId()),
                responseListener,
                transformer,
                false, true, "正在加载...");
    }

    /**
     * trade_buy_member 获取支付信息
     *
     * @param context          上下文
     * @param pay_type         支付类型
     * @param nums             购买数量
     * @param transformer      生命周期
     * @param responseListener 回调
     */
    public void trade_buy_member(Context context,
                                 String pay_type,
                                 String nums,
                                 ObservableTransformer<T, T> transformer,
                                 ObserverResponseListener responseListener) {
        // nums may be empty when no plan list has loaded, and it is sent as given.
        List<NameValuePair> mapParams = new ArrayList<>();
        mapParams.add(new BasicNameValuePair("pay_type", pay_type));
        mapParams.add(new BasicNameValuePair("nums", nums));
        mapParams.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // Unlike the other two requests, this one passes true as the first boolean flag to
        // subscribe.
        subscribe(context,
                Api.getApiService().trade_buy_member(
                        Api.getUrl(Api.WsMethod.trade_buy_member, mapParams),
                        pay_type,
                        nums,
                        PreferencesManager.getInstance().getAppUserId()),
                responseListener,
                transformer,
                true, true, "正在加载...");
    }

    /**
     * user_set_hidden 修改是否隐藏我的足迹
     *
     * @param context          上下文
     * @param is_hidden        0 - 否 1 - 是
     * @param transformer      生命周期
     * @param responseListener 回调
     */
    public void user_set_hidden(Context context,
                                String is_hidden,
                                ObservableTransformer<T, T> transformer,
                                ObserverResponseListener responseListener) {
        List<NameValuePair> mapParams = new ArrayList<>();
        // The Javadoc expects "0" or "1"; no check is made here.
        mapParams.add(new BasicNameValuePair("is_hidden", is_hidden));
        mapParams.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context,
                Api.getApiService().user_set_hidden(
                        Api.getUrl(Api.WsMethod.user_set_hidden, mapParams),
                        is_hidden,
                        PreferencesManager.getInstance().getAppUserId()),
                responseListener,
                transformer,
                false, true, "正在加载...");
    }
}
