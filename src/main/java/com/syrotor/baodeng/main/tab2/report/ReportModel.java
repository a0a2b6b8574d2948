/*
 * Builds the three report-screen requests. Each one puts its arguments into a name/value list that
 * Api.getUrl turns into the endpoint URL, passes the same values again as call arguments, and
 * hands the observable to BaseModel.subscribe with the caller's lifecycle transformer and
 * listener.
 */
package com.syrotor.baodeng.main.tab2.report;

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
 * The type parameter only fixes the type of the transformer passed to each request.
 */
public class ReportModel<T> extends BaseModel {
    public void category_get_list(Context context,
                                  String parent_id,
                                  ObservableTransformer<T, T> transformer,
                                  ObserverResponseListener listener) {
        List<NameValuePair> signParam = new ArrayList<>();
        signParam.add(new BasicNameValuePair("parent_id", parent_id));
        // The categories request carries only the parent id.
        subscribe(context, Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, signParam), parent_id),
                listener, transformer, false, true, "正在加载...");
    }

    public void user_add_report(Context context,
                                String to_user_id,
                                String reason,
                                String contents,
                                String pic_url,
                                ObservableTransformer<T, T> transformer,
                                ObserverResponseListener listener) {
        List<NameValuePair> signParam = new ArrayList<>();
        signParam.add(new BasicNameValuePair("to_user_id", to_user_id));
        signParam.add(new BasicNameValuePair("reason", reason));
        signParam.add(new BasicNameValuePair("contents", contents));
        signParam.add(new BasicNameValuePair("pic_url", pic_url));
        // The current user's id comes from PreferencesManager and goes both into the URL
        // parameters and into the call.
        signParam.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_add_report(Api.getUrl(Api.WsMethod.user_add_report, signParam),
                to_user_id,
                reason,
                contents,
                pic_url,
                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }

    public void files_upload(Context context,
                             String file_contents,
                             ObservableTransformer<T, T> transformer,
                             ObserverResponseListener listener) {
        List<NameValuePair> signParam = new ArrayList<>();
        signParam.add(new BasicNameValuePair("file_contents", file_contents));
        // The Base64 picture text goes into the URL parameter list as well as the call. Unlike the
        // other two requests, this one passes true as the first subscribe flag and an uploading
        // message.
        subscribe(context, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, signParam), file_contents),
                listener, transformer, true, true, "正在上传...");
    }
}
