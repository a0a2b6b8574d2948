/*
 * Builds the shared Retrofit service and the signed relative URLs its calls take. getApiService
 * lazily creates one ApiService bound to HOST. A caller picks a WsMethod, and getUrl(WsMethod,
 * List) maps it to a module and function name. getUrl(String, String, List) then formats those
 * names with an MD5 signature over the parameter list plus Token. The resulting path is what the
 * @Url arguments of ApiService take, so apiService, HOST and Token are the state every request
 * shares.
 */
package com.syrotor.baodeng.api;

import com.syrotor.baodeng.base.BaseApi;
import com.syrotor.baodeng.utils.StringUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class Api {

    /**
     * Assigned only inside the private constructor; volatile so a thread that sees it non-null in
     * the unsynchronized first check also sees the fully built service.
     */
    private volatile static ApiService apiService;

    public static String HOST_H5 = "https://api.service.example";

    /**
     * The outer check skips the lock once the service exists, and the inner check under the class
     * lock keeps two threads that both saw null from building two services. The first call fixes
     * the service to the HOST value of that moment, so later changes to HOST, which is public and
     * not final, do not reach the cached service.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null){
                    // The instance is thrown away; constructing it is only the way the static
                    // field gets assigned.
                    new Api();
                }
            }
        }
        return apiService;
    }

    private Api(){
        // HOST is read when this runs, after class initialization, so its declaration further down
        // the class does not matter here.
        apiService = new BaseApi().getRetrofit(HOST).create(ApiService.class);
    }


    /**
     * Each constant names one backend call, and most share their name with an ApiService method;
     * getUrl(WsMethod, List) turns the constant into its module and function path.
     */
    public enum WsMethod {

        getAndroid,


        send_sms,
        user_upload_img,
        user_do_register,
        category_get_list,
        files_upload,
        user_get_data,
        user_check_register,
        user_update_phone,
        user_get_rank_list,
        user_update_data,
        sub_get_list,
        sub_delete_sub_byids,
        like_get_list,
        like_get_list_day,
        lamp_get_list,
        message_get_list,
        message_get_list_by_user,
        message_send_message,
        user_relieve_like,
        get_search_list,
        get_poi_list,
        user_get_list,
        get_label_list,
        get_trade_list,
        feedback_add_feedback,
        user_get_black_list,
        user_add_black,
        trade_get_list,
        get_user_info,
        trade_get_member_buyinfo,
        user_add_report,
        trade_buy_member,
        user_add_like,
        edit_label,
        lamp_get_lamp_buyinfo,
        lamp_buy_lamp,
        user_get_search_list,
        user_set_hidden,
        user_add_sub,
        user_do_login,
        user_update_position,
        lamp_get_new_lamp2,
        user_del_img,
        upload_vox,
        lamp_get_real_amount,
        user_set_head,
        city_get_data,
        get_city_list,
        user_get_user_by_openid,
        user_bind_phone,
        message_delete_message,
        user_get_like_count,
        lamp_share_send_lamp,
        user_search_user,
        user_get_gift_status,
        user_log_off,
    }


    /**
     * Maps the constant to a module and function name and delegates, so the sign covers exactly
     * paramMap. Every constant has a case, so the empty initial value would only come back for a
     * constant added without one; a null meth throws NullPointerException at the switch. Module
     * names are sent as written: Version and Location start upper-case, the rest lower-case.
     */
    static public String getUrl(WsMethod meth, List<NameValuePair> paramMap) {
        String res = "";
        switch (meth){
            case getAndroid:
                res = getUrl("Version", "getAndroid", paramMap);
                break;
            case lamp_share_send_lamp:
                res = getUrl("lamp", "share_send_lamp", paramMap);
                break;
            case send_sms:
                res = getUrl("sms", "send_sms", paramMap);
                break;
            case user_do_login:
                res = getUrl("user", "do_login", paramMap);
                break;
            case user_upload_img:
                res = getUrl("user", "upload_img", paramMap);
                break;
            case user_do_register:
                res = getUrl("user", "do_register", paramMap);
                break;
            case category_get_list:
                res = getUrl("category", "get_list", paramMap);
                break;
            case files_upload:
                res = getUrl("files", "upload", paramMap);
                break;
            case upload_vox:
                res = getUrl("files", "upload_vox", paramMap);
                break;
            case user_get_data:
                res = getUrl("user", "get_data", paramMap);
                break;
            case user_check_register:
                res = getUrl("user", "check_register", paramMap);
                break;
            case user_update_phone:
                res = getUrl("user", "update_phone", paramMap);
                break;
            case user_get_rank_list:
                res = getUrl("user", "get_rank_list", paramMap);
                break;
            case user_update_data:
                res = getUrl("user", "update_data", paramMap);
                break;
            case sub_get_list:
                res = getUrl("sub", "get_list", paramMap);
                break;
            case sub_delete_sub_byids:
                res = getUrl("sub", "delete_sub_byids", paramMap);
                break;
            case like_get_list:
                res = getUrl("like", "get_list", paramMap);
                break;
            case like_get_list_day:
                res = getUrl("like", "get_list_day", paramMap);
                break;
            case lamp_get_list:
                res = getUrl("lamp", "get_list", paramMap);
                break;
            case message_get_list:
                res = getUrl("message", "get_list", paramMap);
                break;
            case message_get_list_by_user:
                res = getUrl("message", "get_list_by_user", paramMap);
                break;
            case message_send_message:
                res = getUrl("message", "send_message", paramMap);
                break;
            case user_relieve_like:
                res = getUrl("user", "relieve_like", paramMap);
                break;
            case get_search_list:
                // The search, poi, city data and city list calls all go to the Location module,
                // though their enum names carry no such prefix.
                res = getUrl("Location", "get_search_list", paramMap);
                break;
            case get_poi_list:
                res = getUrl("Location", "get_poi_list", paramMap);
                break;
            case user_get_list:
                res = getUrl("user", "get_list", paramMap);
                break;
            case get_label_list:
                res = getUrl("user", "get_label_list", paramMap);
                break;
            // get_trade_list and trade_get_list both resolve to trade/get_list, so for equal
            // parameters they give the same URL.
            case get_trade_list:
                res = getUrl("trade", "get_list", paramMap);
                break;
            case feedback_add_feedback:
                res = getUrl("feedback", "add_feedback", paramMap);
                break;
            case user_get_black_list:
                res = getUrl("user", "get_black_list", paramMap);
                break;
            case user_add_black:
                res = getUrl("user", "add_black", paramMap);
                break;
            case trade_get_list:
                res = getUrl("trade", "get_list", paramMap);
                break;
            case trade_get_member_buyinfo:
                res = getUrl("trade", "get_member_buyinfo", paramMap);
                break;
            case get_user_info:
                // get_user_info maps to user/get_user_by_id, a function name that does not appear
                // in the constant's name.
                res = getUrl("user", "get_user_by_id", paramMap);
                break;
            case user_add_report:
                res = getUrl("user", "add_report", paramMap);
                break;
            case trade_buy_member:
                res = getUrl("trade", "buy_member", paramMap);
                break;
            case user_add_like:
                res = getUrl("user", "add_like", paramMap);
                break;
            case edit_label:
                res = getUrl("user", "edit_label", paramMap);
                break;
            case lamp_get_lamp_buyinfo:
                res = getUrl("lamp", "get_lamp_buyinfo", paramMap);
                break;
            case lamp_buy_lamp:
                res = getUrl("lamp", "buy_lamp", paramMap);
                break;
            case user_get_search_list:
                res = getUrl("user", "get_search_list", paramMap);
                break;
            case user_set_hidden:
                res = getUrl("user", "set_hidden", paramMap);
                break;
            case user_add_sub:
                res = getUrl("user", "add_sub", paramMap);
                break;
            case user_update_position:
                res = getUrl("user", "update_position", paramMap);
                break;
            case lamp_get_new_lamp2:
                res = getUrl("lamp", "get_new_lamp2", paramMap);
                break;
            case user_del_img:
                res = getUrl("user", "del_img", paramMap);
                break;
            case user_set_head:
                res = getUrl("user", "set_head", paramMap);
                break;
            case lamp_get_real_amount:
                res = getUrl("lamp", "get_real_amount", paramMap);
                break;
            // city_get_data is served by the Location module, giving Location/get_data.
            case city_get_data:
                res = getUrl("Location", "get_data", paramMap);
                break;
            case get_city_list:
                res = getUrl("Location", "get_city_list", paramMap);
                break;
            case user_get_user_by_openid:
                res = getUrl("user", "get_user_by_openid", paramMap);
                break;
            case user_bind_phone:
                res = getUrl("user", "bind_phone", paramMap);
                break;
            case message_delete_message:
                res = getUrl("message", "delete_message", paramMap);
                break;
            case user_get_like_count:
                res = getUrl("user", "get_like_count", paramMap);
                break;
            case user_search_user:
                res = getUrl("user", "search_user", paramMap);
                break;
            case user_get_gift_status:
                res = getUrl("user", "get_gift_status", paramMap);
                break;
            case user_log_off:
                res = getUrl("user", "log_off", paramMap);
                break;
        }
        return res;
    }

    /**
     * Passed to BaseApi.getRetrofit in the constructor. Under standard URL resolution, the
     * relative path user/do_login.html?sign=x resolved against this value becomes
     * .../xcx/user/do_login.html?sign=x, and the trailing slash is what keeps the xcx segment.
     */
    public static String HOST = "https://api.service.example/xcx/";

    /**
     * Never sent as itself: it is appended as &token=... to the signing input only, so the URL
     * carries just the digest.
     */
    public static final String Token = "YOUR_API_TOKEN";

    /**
     * For user, do_login and a list P this yields user/do_login.html?sign=MD5(getSing(P) +
     * "&token=" + Token). Neither the names nor the digest are URL-encoded here. The module and
     * function names stay outside the signed input, so the same list gives the same sign for every
     * endpoint.
     */
    static public String getUrl(String module_name, String function_name, List<NameValuePair> paramMap) {
        String URL = "%s/%s.html?sign=%s";

        // 参数签名
        URL = String.format(
                URL,
                module_name,
                function_name,
                StringUtils.getMD5Str(StringUtils.getSing(paramMap) + "&token=" + Token));

        return URL;
    }
}
