/*
 * Issues the gift-status request for the current user.
 */
package com.syrotor.baodeng.main.tab3.award;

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
 * 获得奖励
 */
public class AwardModel<T> extends BaseModel {


    /**
     * 获得奖励
     */
    public void user_get_gift_status(Context context, ObservableTransformer<T, T> bindToLifecycle, ObserverResponseListener observer) {
        // app_user_id comes from PreferencesManager. It is encoded into the URL through Api.getUrl
        // and also passed again as a separate argument to the service call.
        List<NameValuePair> kvList = new ArrayList<>();
        kvList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // subscribe runs the call with the lifecycle transformer and reports to the listener; the
        // string argument is the loading text it receives.
        subscribe(context, Api.getApiService().user_get_gift_status(Api.getUrl(Api.WsMethod.user_get_gift_status, kvList), PreferencesManager.getInstance().getAppUserId()), observer, bindToLifecycle, false, true, "正在加载...");
    }
}
