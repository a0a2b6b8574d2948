/*
 * Builds and sends the card screen's server calls: card list, like or pass, lamp packages and
 * purchase, price, bullet messages, position, latest lamps and remaining likes. Each method puts
 * its arguments in order into a name/value list and appends the stored app user id from
 * PreferencesManager. It gives that list and its WsMethod to Api.getUrl, then passes the same
 * values again as separate arguments to the matching service method. It hands that call, with the
 * caller's transformer and listener, to the inherited subscribe. Nothing is returned; results
 * reach the caller only through the listener.
 */
package com.syrotor.baodeng.main.tab2;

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
 * 交友
 */
public class CardModel<T> extends BaseModel {

    /**
     * Cards asked for per page of user/get_list.
     */
    private static final String PAGE_SIZE = "10";

    //获取卡片
    public void user_get_list(Context context, String min_height, String max_height, String min_weight, String max_weight, String purpose, String sex, String distance, String constellation, String last_login, String min_age, String max_age, String province, String city, String area, String id, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The pairs only feed Api.getUrl, while the service method below gets the same values
        // directly, so a parameter added or renamed must change in both places, in the same order.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("min_height", min_height));
        pairs.add(new BasicNameValuePair("max_height", max_height));
        pairs.add(new BasicNameValuePair("min_weight", min_weight));
        pairs.add(new BasicNameValuePair("max_weight", max_weight));
        pairs.add(new BasicNameValuePair("purpose", purpose));
        pairs.add(new BasicNameValuePair("sex", sex));
        pairs.add(new BasicNameValuePair("distance", distance));
        pairs.add(new BasicNameValuePair("constellation", constellation));
        pairs.add(new BasicNameValuePair("last_login", last_login));
        pairs.add(new BasicNameValuePair("min_age", min_age));
        pairs.add(new BasicNameValuePair("max_age", max_age));
        pairs.add(new BasicNameValuePair("province", province));
        pairs.add(new BasicNameValuePair("city", city));
        pairs.add(new BasicNameValuePair("area", area));
        pairs.add(new BasicNameValuePair("id", id));
        // Filters arrive as strings and are sent exactly as given; the model neither parses nor
        // checks them, so empty or null values reach Api.getUrl and the service call unchanged.
        pairs.add(new BasicNameValuePair("page_no", page_no));
        // Page size is not a parameter: both the list and the call always send PAGE_SIZE, so
        // callers page only through page_no.
        pairs.add(new BasicNameValuePair("page_size", PAGE_SIZE));
        // The user id is never passed in by the caller; it is read from PreferencesManager here
        // and read again for the service call.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The trailing false, true and empty string go to subscribe the same way in every method
        // here except lamp_buy_lamp.
        subscribe(context, Api
                        .getApiService()
                        .user_get_list(Api.getUrl(Api.WsMethod.user_get_list, pairs),
                                min_height,
                                max_height,
                                min_weight,
                                max_weight,
                                purpose,
                                sex,
                                distance,
                                constellation,
                                last_login,
                                min_age,
                                max_age,
                                province,
                                city,
                                area,
                                id,
                                page_no,
                                PAGE_SIZE,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //喜欢 / 不喜欢
    public void user_add_like(Context context, String to_user_id, String is_like, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // to_user_id and is_like go out as given; which value means like or pass is left to the
        // caller.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        pairs.add(new BasicNameValuePair("is_like", is_like));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_add_like(Api.getUrl(Api.WsMethod.user_add_like, pairs),
                                to_user_id,
                                is_like,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //爆灯套餐和余额
    public void lamp_get_lamp_buyinfo(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // Takes no input but the stored user id.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .lamp_get_lamp_buyinfo(Api.getUrl(Api.WsMethod.lamp_get_lamp_buyinfo, pairs),
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //买爆灯
    public void lamp_buy_lamp(Context context, String pay_type, String nums, String to_user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // pay_type, nums and to_user_id are sent unchanged; nums stays a string, so no count or
        // range check happens on the client.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("pay_type", pay_type));
        pairs.add(new BasicNameValuePair("nums", nums));
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The only call here that passes true as the first subscribe flag together with a
        // non-empty message string.
        subscribe(context, Api
                        .getApiService()
                        .lamp_buy_lamp(Api.getUrl(Api.WsMethod.lamp_buy_lamp, pairs),
                                pay_type,
                                nums,
                                to_user_id,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, true, true, "正在加载...");
    }

    //发弹幕
    public void user_add_sub(Context context, String to_user_id, String contents, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // contents is sent as given, with no length or empty check.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        pairs.add(new BasicNameValuePair("contents", contents));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_add_sub(Api.getUrl(Api.WsMethod.user_add_sub, pairs),
                                to_user_id,
                                contents,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //更新位置
    public void user_update_position(Context context, String lat, String lng, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // lat and lng are strings, so the caller decides their formatting and precision; nothing
        // here converts them.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("lat", lat));
        pairs.add(new BasicNameValuePair("lng", lng));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_update_position(Api.getUrl(Api.WsMethod.user_update_position, pairs),
                                lat,
                                lng,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //最新爆灯
    public void lamp_get_new_lamp2(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // Same shape as lamp_get_lamp_buyinfo: only the stored user id is sent.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .lamp_get_new_lamp2(Api.getUrl(Api.WsMethod.lamp_get_new_lamp2, pairs),
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //爆灯价格
    public void lamp_get_real_amount(Context context, String types, String nums, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // types and nums are sent as given; the result arrives through the listener, not as a
        // return value.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("types", types));
        pairs.add(new BasicNameValuePair("nums", nums));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .lamp_get_real_amount(Api.getUrl(Api.WsMethod.lamp_get_real_amount, pairs),
                                types,
                                nums,
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }

    //当日剩余喜欢次数
    public void user_get_like_count(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // Only the stored user id is sent.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api
                        .getApiService()
                        .user_get_like_count(Api.getUrl(Api.WsMethod.user_get_like_count, pairs),
                                PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "");
    }
}
