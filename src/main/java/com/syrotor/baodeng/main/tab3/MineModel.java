/*
 * Loads the current user's profile. The stored app user id is turned into a request through Api,
 * and the resulting string Observable goes to BaseModel.subscribe with the caller's lifecycle
 * transformer and response listener.
 */
package com.syrotor.baodeng.main.tab3;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.utils.PreferencesManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MineModel<T> extends BaseModel {

    /**
     * The app user id is sent twice: once as a query parameter folded into the URL by Api.getUrl,
     * and once as a separate argument to the service call. The last argument to subscribe is the
     * "Loading..." message text.
     */
    public void user_get_data(Context context, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService()
                .user_get_data(Api.getUrl(Api.WsMethod.user_get_data, params),PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener   ,observableTransformer,false,true,"正在加载...");
    }


}
