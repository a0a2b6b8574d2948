/*
 * Builds one paged list request and hands it to BaseModel.subscribe. The parameters are the type,
 * the page number, a fixed page size of 20 and the app user id from PreferencesManager. The
 * name/value pairs are used only to build the URL through Api.getUrl, and the same values are
 * passed again as separate arguments to the service method.
 */
package com.syrotor.baodeng.main.tab3.myLove;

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

public class MyLoveModel<T> extends BaseModel{
    /**
     * 我的爱心榜列表
     *
     * @param context
     * @param type        类型
     * @param pageNo      页码
     * @param obTransform 生命周期绑定
     * @param listener    返回数据
     */
    public void like_get_list(Context context, String type, String pageNo, ObservableTransformer<T, T> obTransform, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("type", type));
        pairs.add(new BasicNameValuePair("page_no", pageNo));
        // The page size "20" is written here and again in the service call below, so both must
        // change together.
        pairs.add(new BasicNameValuePair("page_size", "20"));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable ob = Api.getApiService().like_get_list(
                Api.getUrl(Api.WsMethod.like_get_list, pairs), type, pageNo,"20",PreferencesManager.getInstance().getAppUserId());
        // The listener gets the reply and obTransform is applied to the observable; the boolean
        // flags and empty string go straight to BaseModel.
        subscribe(context, ob, listener, obTransform, false, false, "");
    }


}
