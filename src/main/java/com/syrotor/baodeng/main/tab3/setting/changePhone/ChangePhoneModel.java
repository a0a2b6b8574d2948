/*
 * Builds the two phone-change requests. Each one collects its arguments as name/value pairs to
 * form the URL through Api.getUrl, and also passes the same values to the API service method. The
 * resulting observable goes to BaseModel.subscribe together with the caller's lifecycle
 * transformer and listener. The update request also adds the app user id from preferences.
 */
package com.syrotor.baodeng.main.tab3.setting.changePhone;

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

public class ChangePhoneModel<T> extends BaseModel {

    public void send_sms(Context context, String phone, String sms_type, ObservableTransformer<T, T> observableTransformer,
                      ObserverResponseListener listener) {
        // These pairs are used only to build the URL; the service call below receives the same
        // values again as separate arguments.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("sms_type", sms_type));
        Observable<String> observable = Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, params),phone,sms_type);
        // A message string and two flags go to BaseModel.subscribe with the listener, and their
        // handling is decided there.
        subscribe(context, observable, listener, observableTransformer, true, true,"正在发送...");
    }

    public void user_update_phone(Context context, String mobile, String code,ObservableTransformer<T, T> observableTransformer,
                         ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("code", code));
        // The user id is read from preferences here and again for the service call, so both reads
        // come from the same stored value.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().user_update_phone(Api.getUrl(Api.WsMethod.user_update_phone, params),mobile,code,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener, observableTransformer, true, true,"正在加载...");
    }

}
