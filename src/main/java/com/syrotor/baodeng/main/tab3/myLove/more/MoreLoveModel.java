/*
 * Builds one paged request for a single date and hands it to BaseModel.subscribe. The parameters
 * are the date, the type, the page number, a fixed page size of 18 and the app user id from
 * PreferencesManager. The pairs feed only Api.getUrl, while the same values go to the service
 * method as separate arguments. The page size differs from the list screen's 20.
 */
package com.syrotor.baodeng.main.tab3.myLove.more;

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

public class MoreLoveModel<T> extends BaseModel{
    /**
     * 全部日爱心列表
     *
     * @param context
     * @param date        时间
     * @param type        类型
     * @param pageNo      页码
     * @param obTransform 生命周期绑定
     * @param listener    返回数据
     */
    public void like_get_list_day(Context context, String date, String type, String pageNo, ObservableTransformer<T, T> obTransform, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("date", date));
        pairs.add(new BasicNameValuePair("type", type));
        pairs.add(new BasicNameValuePair("page_no", pageNo));
        // "18" is also passed in the service call below, so both must change together; at three
        // columns it fills six rows.
        pairs.add(new BasicNameValuePair("page_size", "18"));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable ob = Api.getApiService().like_get_list_day(
                Api.getUrl(Api.WsMethod.like_get_list_day, pairs), date, type, pageNo,"18",PreferencesManager.getInstance().getAppUserId());
        // The listener gets the reply and obTransform is applied; the boolean flags and empty
        // string go straight to BaseModel.
        subscribe(context, ob, listener, obTransform, false, false, "");
    }


}
