/*
 * Starts the request for the current user's data, using the app user id kept by
 * PreferencesManager, and hands the reply to the given listener through the inherited subscribe.
 */
package com.syrotor.baodeng.main.tab1.share;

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

public class ShareModel<T> extends BaseModel {

    /**
     * 获取用户信息
     */
    public void user_get_data(Context context,
                              ObservableTransformer<T, T> transformer,
                              ObserverResponseListener responseListener) {


        List<NameValuePair> params = new ArrayList<>();
        // The id is read from PreferencesManager twice, once for the URL pairs and once as the
        // service argument, and both reads take the stored value at call time.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context,
            Api.getApiService()
            .user_get_data(Api.getUrl(Api.WsMethod.user_get_data,params), PreferencesManager.getInstance().getAppUserId()),
            responseListener, transformer, false, true, "正在加载...");
    }



}
