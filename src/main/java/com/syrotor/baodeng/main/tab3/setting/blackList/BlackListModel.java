/*
 * Builds the two block-list requests: fetching one page and removing an entry. Each puts its
 * parameters into a name/value list that is used only to build the URL through Api.getUrl. The
 * same values are also passed one by one to the service method. Both read the signed-in
 * app_user_id from PreferencesManager and hand the call to BaseModel.subscribe together with the
 * caller's listener and lifecycle transformer.
 */
package com.syrotor.baodeng.main.tab3.setting.blackList;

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

public class BlackListModel<T> extends BaseModel {

    public void user_get_black_list(final Context mContext, String pageno, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageno));
        // Page size is fixed at 20 here and again in the service call below, so both places must
        // change together.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The response reaches the presenter's listener as a raw string.
        subscribe(mContext,
                Api.getApiService().user_get_black_list(Api.getUrl(Api.WsMethod.user_get_black_list, params), pageno, "20", PreferencesManager.getInstance().getAppUserId()),
                listener, bindLifecycle, false, false, "");
    }

    /**
     * Sends both the blocked user's id and the list entry's id, as taken from the tapped row.
     */
    public void user_add_black(final Context mContext, String toUserId, String id, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(mContext,
                Api.getApiService().user_add_black(Api.getUrl(Api.WsMethod.user_add_black, params), toUserId, id, PreferencesManager.getInstance().getAppUserId()),
                listener, bindLifecycle, false, false, "");
    }
}
