/*
 * Issues the purchase-record list request for one page of 20 items, for the app user id kept in
 * PreferencesManager. The page number, page size and user id go into the parameter list given to
 * Api.getUrl and are also passed as separate arguments to the service call. The call, the caller's
 * listener and the lifecycle binding are then handed to BaseModel.subscribe.
 */
package com.syrotor.baodeng.main.tab3.buyMember.buyRecord;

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

public class BuyRecordModel<T> extends BaseModel {
//        请求购买记录
    public void trade_get_list(Context context,String pageno, ObservableTransformer<T, T> bindLifecycl, ObserverResponseListener listener){
        List<NameValuePair> listKey=new ArrayList<>();
        listKey.add(new BasicNameValuePair("page_no", pageno));
        // The page size of 20 also appears in the service call below, so both must change
        // together.
        listKey.add(new BasicNameValuePair("page_size", "20"));
        listKey.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().trade_get_list(Api.getUrl(Api.WsMethod.trade_get_list,listKey),pageno,"20", PreferencesManager.getInstance().getAppUserId()),listener,bindLifecycl,false,false,"");
    }
}
