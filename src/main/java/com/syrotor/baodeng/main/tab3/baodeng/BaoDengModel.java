/*
 * Sends the request for one list page of a given type. It builds type, page_no, page_size and
 * app_user_id as name-value pairs for Api.getUrl. It also passes the same values as separate
 * arguments to the service call. The resulting observable goes to BaseModel.subscribe along with
 * the caller's listener and lifecycle transformer.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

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

public class BaoDengModel<T> extends BaseModel {
    public void lamp_get_list(Context context, String type, String pageNo,
                              ObservableTransformer<T, T> transformer,
                              ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("type", type));
        list.add(new BasicNameValuePair("page_no", pageNo));
        // Page size is fixed at 20 here and again in the service call below; changing one needs
        // the other changed too.
        list.add(new BasicNameValuePair("page_size", "20"));
        // The user id is read from PreferencesManager here and read again for the service call.
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().lamp_get_list(
                Api.getUrl(Api.WsMethod.lamp_get_list, list), type, pageNo, "20",
                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }
}
