/*
 * Builds the two settings requests to the server. For each one it puts the parameters into
 * name-value pairs for Api.getUrl, passes the same values as separate arguments to the API service
 * method, and hands the resulting observable to BaseModel.subscribe. That call takes the response
 * listener, the lifecycle transformer, two flags and a loading message. app_user_id is read from
 * preferences every time, so the current stored user is always the one sent. Results reach the
 * caller only through the listener.
 */
package com.syrotor.baodeng.main.tab3.setting;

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
 * 设置界面model
 */
public class SettingModel<T> extends BaseModel {

    /**
     * 判断是否上榜
     */
    public void user_set_hidden(Context mContext,String is_hidden,ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // is_hidden is sent exactly as given; the activity passes "0" or "1".
        valuePairs.add(new BasicNameValuePair("is_hidden", is_hidden));
        valuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(mContext, Api.getApiService().user_set_hidden(Api.getUrl(Api.WsMethod.user_set_hidden, valuePairs),is_hidden,PreferencesManager.getInstance().getAppUserId()),
                observerResponseListener,transformer,false,true,"正在加载...");
    }

    /**
     * 注销
     */
    public void user_log_off(Context mContext,ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // The cancellation request carries only the user id.
        valuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(mContext, Api.getApiService().user_log_off(Api.getUrl(Api.WsMethod.user_log_off, valuePairs),PreferencesManager.getInstance().getAppUserId()),
                observerResponseListener,transformer,false,true,"正在加载...");
    }
}
