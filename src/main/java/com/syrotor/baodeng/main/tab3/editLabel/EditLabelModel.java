/*
 * Builds the two tag requests for the app user id kept in PreferencesManager: one page of the tag
 * list at 20 per page, and the save of the selected tag ids. Each method puts its parameters into
 * the list given to Api.getUrl and also passes them to the service call itself. It then hands the
 * call, the caller's listener and the lifecycle binding to BaseModel.subscribe.
 */
package com.syrotor.baodeng.main.tab3.editLabel;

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

public class EditLabelModel<T> extends BaseModel {
//    标签显示
    public void sub_get_list(Context context, String pageNo, ObservableTransformer<T, T> bindLifecycl, ObserverResponseListener listener){
        List<NameValuePair> listKey=new ArrayList<>();
        listKey.add(new BasicNameValuePair("page_no", pageNo));
        // The page size of 20 is repeated in the service call below, so both must change together.
        listKey.add(new BasicNameValuePair("page_size", "20"));
        listKey.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().sub_get_list(Api.getUrl(Api.WsMethod.get_label_list,listKey),pageNo,"20", PreferencesManager.getInstance().getAppUserId()),listener,bindLifecycl,false,false,"");
    }
//标签编辑
    public void edit_label(Context context, String ids, ObservableTransformer<T, T> bindLifecycl, ObserverResponseListener listener){
        List<NameValuePair> listKey=new ArrayList<>();
        listKey.add(new BasicNameValuePair("ids",ids));
        listKey.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The ids string is sent as is, trailing comma included, and comes after the user id in
        // the service call's argument order.
        subscribe(context,Api.getApiService().edit_label(Api.getUrl(Api.WsMethod.edit_label,listKey), PreferencesManager.getInstance().getAppUserId(),ids),listener,bindLifecycl,false,false,"");
    }
}
