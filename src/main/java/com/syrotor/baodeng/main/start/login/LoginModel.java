/*
 * Builds the two login requests. Each method puts its parameters into a name/value list, turns it
 * into a request URL with Api.getUrl, and passes the same values to the API service call. The call
 * is then handed to BaseModel.subscribe with the caller's lifecycle transformer, the response
 * listener and a loading message.
 */
package com.syrotor.baodeng.main.start.login;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginModel<T> extends BaseModel {

    public void user_check_register(Context context, String mobile, ObservableTransformer<T,T> transformer, ObserverResponseListener listener){
        List<NameValuePair> paramLists = new ArrayList<>();
        paramLists.add(new BasicNameValuePair("mobile", mobile));
        String url = Api.getUrl(Api.WsMethod.user_check_register, paramLists);
        // The message is the loading text shown while the request runs.
        subscribe(context, Api.getApiService().user_check_register(url, mobile), listener, transformer, true, true, "正在加载...");
    }

    public void user_get_user_by_openid(Context context,  String openid, String type , ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> paramLists = new ArrayList<>();
        paramLists.add(new BasicNameValuePair("openid", openid));
        // The platform type goes with the openid, so the server looks the account up for that
        // platform.
        paramLists.add(new BasicNameValuePair("type", type));
        String url = Api.getUrl(Api.WsMethod.user_get_user_by_openid, paramLists);
        subscribe(context, Api.getApiService().user_get_user_by_openid(url, openid, type), listener, transformer, true, true, "正在加载...");

    }
}
