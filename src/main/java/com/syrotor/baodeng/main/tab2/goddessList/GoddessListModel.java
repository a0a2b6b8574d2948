/*
 * Builds the request parameters for a page of the ranking list and passes the service call to
 * BaseModel.subscribe, which reports the result to the given listener under the caller's lifecycle
 * transformer.
 */
package com.syrotor.baodeng.main.tab2.goddessList;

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

public class GoddessListModel<T> extends BaseModel{


    /**
     * 救急，财才，统能，才女列表
     */
    public void user_get_rank_list(Context context,String types,String pageno,ObservableTransformer<T,T>bindToLifecycle, ObserverResponseListener listener) {
        // The same four values go both into the pair list for Api.getUrl and, as separate
        // arguments, into the service method. The page size is fixed at 20, so a full page 1 gives
        // 3 header entries and 17 rows.
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("type", types));
        mList.add(new BasicNameValuePair("page_no",pageno));
        mList.add(new BasicNameValuePair("page_size","20"));
        mList.add(new BasicNameValuePair("app_user_id",PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().user_get_rank_list(Api.getUrl(Api.WsMethod.user_get_rank_list, mList),types,pageno,"20",PreferencesManager.getInstance().getAppUserId()), listener, bindToLifecycle, false, false,"");
    }
}
