/*
 * Builds the screening-options request for the stored user and passes it to BaseModel.subscribe,
 * together with the caller's lifecycle transformer and listener.
 */
package com.syrotor.baodeng.main.tab2.screen;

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

public class ScreenModel<T> extends BaseModel {

    public void user_get_search_list(Context context, ObservableTransformer<T,T> transformer, ObserverResponseListener responseListener){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The app user id from PreferencesManager goes into the URL parameters built by Api.getUrl
        // and also as a separate argument to the service call.
        subscribe(context, Api.getApiService().user_get_search_list( Api.getUrl(Api.WsMethod.user_get_search_list, params), PreferencesManager.getInstance().getAppUserId()), responseListener, transformer,false,true, "正在加载...");

    }
}
