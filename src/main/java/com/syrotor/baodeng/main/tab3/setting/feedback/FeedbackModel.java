/*
 * Sends feedback text together with the stored app user id. Both values become name/value pairs
 * for the URL built by Api.getUrl and are also passed directly to the service method. The
 * resulting observable goes to BaseModel.subscribe with the caller's transformer and listener.
 */
package com.syrotor.baodeng.main.tab3.setting.feedback;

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

public class FeedbackModel<T> extends BaseModel {

    public void feedback_add_feedback(Context context,String contents,ObservableTransformer<T, T> observableTransformer,
                       ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("contents", contents));
        // The user id is read from preferences here and again for the call, so the URL and the
        // arguments carry the same value.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().feedback_add_feedback(Api.getUrl(Api.WsMethod.feedback_add_feedback, params),contents,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener, observableTransformer, true, true,"正在加载...");
    }
}
