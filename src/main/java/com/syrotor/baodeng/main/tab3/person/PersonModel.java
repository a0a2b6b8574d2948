/*
 * Builds and starts each profile request for the person screen. Every method puts its arguments
 * into a list of name-value pairs and passes that list, with a WsMethod constant, to Api.getUrl.
 * It gives the same values again as separate arguments to the matching ApiService call. It then
 * hands the resulting observable to BaseModel.subscribe with the caller's listener, lifecycle
 * transformer, two flags and a progress message. Most calls also attach the stored app user id;
 * category_get_list and files_upload do not.
 */
package com.syrotor.baodeng.main.tab3.person;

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
 * T is the element type of the transformer that callers obtain from the view's bindLifecycle.
 */
public class PersonModel<T> extends BaseModel {
    //获取用户信息
    public void user_get_data(Context context, final ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id goes into the URL pair list and is read again for the service argument, so
        // both come from PreferencesManager at call time.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Only this call and files_upload pass true as the first flag, and every call in the class
        // passes true as the second. What the flags do is decided inside BaseModel.subscribe.
        subscribe(context, Api.getApiService()
                .user_get_data(Api.getUrl(Api.WsMethod.user_get_data, params), PreferencesManager.getInstance().getAppUserId()), listener, transformer, true, true, "正在加载...");
    }

    //获取分类
    public void category_get_list(Context context, final String parent_id, ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("parent_id", parent_id));
        // Unlike the user calls, no app_user_id pair is added here; parent_id is the only value
        // sent.
        subscribe(context, Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, params), parent_id), listener, transformer, false, true, "正在加载...");
    }

    //修改用户信息
    public void user_update_data(Context context, final String nickname, final String pesonal_sign, final String purpose, String birthday, String height, String weight, String province, String city, String area, String home_province, String home_city, String home_area, String education, String income,
                                 String married, String house, String car, String distant_love, ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        // The pair list and the service arguments carry the same eighteen fields in the same
        // order. app_user_id is appended last to the list and passed last to the service. Adding a
        // field means changing the list, this signature, the service call and the contract
        // together.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("pesonal_sign", pesonal_sign));
        params.add(new BasicNameValuePair("purpose", purpose));
        params.add(new BasicNameValuePair("birthday", birthday));
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("weight", weight));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("home_province", home_province));
        params.add(new BasicNameValuePair("home_city", home_city));
        params.add(new BasicNameValuePair("home_area", home_area));
        params.add(new BasicNameValuePair("education", education));
        params.add(new BasicNameValuePair("income", income));
        params.add(new BasicNameValuePair("married", married));
        params.add(new BasicNameValuePair("house", house));
        params.add(new BasicNameValuePair("car", car));
        params.add(new BasicNameValuePair("distant_love", distant_love));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_update_data(Api.getUrl(Api.WsMethod.user_update_data, params),
                nickname, pesonal_sign, purpose, birthday, height, weight, province, city, area, home_province, home_city,
                home_area, education, income, married, house, car, distant_love, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在加载...");
    }

    //图片上传
    public void files_upload(Context context, final String filePaths, ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The whole filePaths string is sent under the key file_contents, and the same string is
        // both the URL pair and the upload argument.
        params.add(new BasicNameValuePair("file_contents", filePaths));
        subscribe(context, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params), filePaths), listener, transformer, true, true, "正在上传...");
    }

    //信息栏图片上传
    public void user_upload_img(Context context, final String file_url, String index, String id, ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        // All three arguments are forwarded unchanged, so null or empty values reach the request
        // as they are.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_url", file_url));
        params.add(new BasicNameValuePair("index", index));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_upload_img(Api.getUrl(Api.WsMethod.user_upload_img, params), file_url, index, id, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在上传...");
    }

    //删除信息栏
    public void user_del_img(Context context, final String id, ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Deletion and set-head reuse the uploading text as their progress message, so all three
        // image calls show the same prompt.
        subscribe(context, Api.getApiService().user_del_img(Api.getUrl(Api.WsMethod.user_del_img, params), id, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在上传...");
    }

    //设置为头像
    public void user_set_head(Context context, String id, ObservableTransformer<T, T> transformer, final ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_set_head(Api.getUrl(Api.WsMethod.user_set_head, params), id, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在上传...");
    }

}
