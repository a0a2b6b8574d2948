/*
 * Sends the chat-detail HTTP calls for the contract above. Every method collects its arguments
 * into a NameValuePair list and turns it into a request URL with Api.getUrl. It passes the same
 * values again, in order, to the matching ApiService method. It then hands the resulting
 * observable to BaseModel.subscribe together with the caller's listener and transformer. Most
 * methods also add the stored app_user_id read from PreferencesManager; the two upload methods do
 * not.
 */
package com.syrotor.baodeng.main.tab1.details;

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
 * The type parameter only makes the transformer's type match the observable that subscribe
 * receives.
 */
@SuppressWarnings("ALL")
public class ChatDetailsModel<T> extends BaseModel {

    /**
     * Example: to_user_id "42", page_no "1" yields to_user_id=42, page_no=1, page_size=30 and the
     * stored app_user_id. The page size is hard-coded twice, as "30" in the params and "30" in the
     * service call, so both must change together.
     */
    public void message_get_list_by_user(Context context, String to_user_id, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("page_no", page_no));
        params.add(new BasicNameValuePair("page_size", "30"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The boolean pair and the text passed to subscribe differ by call. Loading and sending
        // pass false, true and a text. The two uploads pass true, true and a different text.
        // Blocking and deleting pass false, false and no text.
        subscribe(context,Api.getApiService().message_get_list_by_user(Api.getUrl(Api.WsMethod.message_get_list_by_user, params),to_user_id, page_no, "30",PreferencesManager.getInstance().getAppUserId()),listener, transformer,false,true,"正在加载...");
    }

    /**
     * All eight values, app_user_id included, go both into the URL parameters and as separate
     * service arguments in the same order. Adding or removing one means editing the list and the
     * service call together.
     */
    public void message_send_message(Context context,String types, String pic_url,String lng, String lat, String contents, String receive_user_id, String second, ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("pic_url", pic_url));
        params.add(new BasicNameValuePair("lng", lng));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("receive_user_id", receive_user_id));
        params.add(new BasicNameValuePair("second", second));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().message_send_message(Api.getUrl(Api.WsMethod.message_send_message, params),types, pic_url,lng, lat, contents, receive_user_id, second, PreferencesManager.getInstance().getAppUserId()),listener, transformer,false,true,"正在加载...");
    }
    /**
     * app_user_id is read from PreferencesManager once for the parameter list and again for the
     * service call. The two reads match unless the stored id changes between them.
     */
    public void user_relieve_like(Context context, String to_user_id,ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().user_relieve_like(Api.getUrl(Api.WsMethod.user_relieve_like, params),to_user_id, PreferencesManager.getInstance().getAppUserId()),listener, transformer,false,true,"正在加载...");
    }

    /**
     * Only file_contents is sent, with no app_user_id. The first flag is true here and in
     * upload_vox, while every other method passes false.
     */
    public void files_upload(Context context, String file_contents,ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));
        subscribe(context,Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params),file_contents),listener, transformer,true,true,"正在上传...");
    }

    public void upload_vox(Context context, String file_contents,ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));
        subscribe(context,Api.getApiService().upload_vox(Api.getUrl(Api.WsMethod.upload_vox, params),file_contents),listener, transformer,true,true,"正在上传...");
    }

    /**
     * The target user is sent under the key id, unlike the to_user_id used by the other
     * user-related calls.
     */
    public void    get_user_info(Context context, String id,ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().get_user_info(Api.getUrl(Api.WsMethod.get_user_info, params),id, PreferencesManager.getInstance().getAppUserId()),listener, transformer,false,true,"正在加载...");
    }

    /**
     * The key to_user_id names the user being blocked; id is a separate value passed through
     * unchanged under its own key.
     */
    public void user_add_black(Context context, String to_user_id,String id,ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().user_add_black(Api.getUrl(Api.WsMethod.user_add_black, params),to_user_id,id,PreferencesManager.getInstance().getAppUserId()),listener, transformer,false,false,"");
    }

    /**
     * 删除聊天记录
     */
    public void message_delete_message(Context context, String receive_user_id,ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        // Only the other party's id and the current user's id are sent.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("receive_user_id", receive_user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().message_delete_message(Api.getUrl(Api.WsMethod.message_delete_message, params),receive_user_id,PreferencesManager.getInstance().getAppUserId()),listener, transformer,false,false,"");
    }
}
