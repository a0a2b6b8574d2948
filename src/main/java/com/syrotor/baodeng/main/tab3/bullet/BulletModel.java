/*
 * Builds the two bullet requests. Each one collects name-value parameters, always including the
 * stored app user id, and passes them with a method name to Api.getUrl to form the URL. The same
 * values also go as separate arguments to the API service call. The resulting observable is then
 * handed to BaseModel.subscribe with the caller's transformer and listener.
 */
package com.syrotor.baodeng.main.tab3.bullet;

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

public class BulletModel<T> extends BaseModel {

    public void sub_get_list(final Context context, final String page_no, final ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> array = new ArrayList<>();
        array.add(new BasicNameValuePair("page_no", page_no));
        // The page size is fixed at 20 here and again in the service call below, so the two values
        // should stay equal.
        array.add(new BasicNameValuePair("page_size", "20"));
        array.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().sub_get_list(Api.getUrl(Api.WsMethod.sub_get_list, array), page_no, "20", PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
    }

    public void sub_delete_sub_byids(final Context context, final String ids, final ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> array = new ArrayList<>();
        array.add(new BasicNameValuePair("ids", ids));
        array.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // ids is passed exactly as the activity joined it, for example "5,9".
        subscribe(context, Api.getApiService().sub_delete_sub_byids(Api.getUrl(Api.WsMethod.sub_delete_sub_byids, array), ids, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
    }

}
