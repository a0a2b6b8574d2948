/*
 * Builds and starts the two chat-list requests. Each method collects name-value pairs, turns them
 * into a URL with Api.getUrl, and passes the same values again as API service arguments. It then
 * hands the observable to BaseModel.subscribe along with the presenter's lifecycle transformer and
 * listener.
 */
package com.syrotor.baodeng.main.tab1;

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

public class ChatModel<T> extends BaseModel {

    public void message_get_list(Context context, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        // 公共参数
        List<NameValuePair> data = new ArrayList<>();
        // The only parameter is the logged-in user's app_user_id, read from PreferencesManager at
        // call time.
        data.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().message_get_list(Api.getUrl(Api.WsMethod.message_get_list, data), PreferencesManager.getInstance().getAppUserId()), listener, observableTransformer, false, false, "");
    }

    public void message_delete_message(Context context, String receive_user_id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        // 公共参数
        List<NameValuePair> data = new ArrayList<>();
        // receive_user_id names the conversation partner to delete; it is sent alongside the
        // current user's id.
        data.add(new BasicNameValuePair("receive_user_id", receive_user_id));
        data.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().message_delete_message(Api.getUrl(Api.WsMethod.message_delete_message, data), receive_user_id, PreferencesManager.getInstance().getAppUserId()), listener, observableTransformer, false, false, "");
    }
}
