/*
 * Builds the search request. The keyword and the stored app user id go into the name-value pairs
 * used to form the URL and also straight into the service call. The resulting observable is passed
 * to BaseModel.subscribe with the caller's lifecycle transformer and listener.
 */
package com.syrotor.baodeng.main.tab2.search;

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

public class SearchModel<T> extends BaseModel {

    public  void  user_search_user(Context context, String keywork, ObservableTransformer<T, T> rx, ObserverResponseListener observerOnNextListener){
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The keyword is sent under the key "id".
        nameValuePairs.add(new BasicNameValuePair("id", keywork));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_search_user(Api.getUrl(Api.WsMethod.user_search_user, nameValuePairs), keywork, PreferencesManager.getInstance().getAppUserId()), observerOnNextListener, rx,false, false,"");
    }

}
