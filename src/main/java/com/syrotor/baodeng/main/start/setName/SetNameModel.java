/*
 * Builds the registration and category-list requests. Each method puts its values into a
 * NameValuePair list for Api.getUrl and also passes the same values to the matching ApiService
 * call as separate arguments. The observable is then subscribed through BaseModel with the
 * caller's transformer, listener and progress text. user_do_register also adds a register_platform
 * value of "android" that the caller does not supply.
 */
package com.syrotor.baodeng.main.start.setName;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetNameModel<T> extends BaseModel {

    /**
     * 个人信息注册
     *
     * @param context
     * @param nickname       //昵称
     * @param mobile         //手机号码
     * @param sex            //性别
     * @param birthday       //出生日期
     * @param head_img       //头像
     * @param purpose        //目的
     * @param pesonal_sign   //个性签名
     * @param code             //验证码
     * @param inviter_id      //推荐人id
     * @param open_id       //第三方id
     * @param type         //登录类型
     * @param transformer
     * @param observer
     */
    public void user_do_register(Context context, String nickname, String mobile, String sex, String birthday, String head_img, String purpose, String pesonal_sign,
                                 String code, String inviter_id, String open_id, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener observer) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("nickname", nickname));
        list.add(new BasicNameValuePair("mobile", mobile));
        list.add(new BasicNameValuePair("sex", sex));
        list.add(new BasicNameValuePair("birthday", birthday));
        list.add(new BasicNameValuePair("head_img", head_img));
        list.add(new BasicNameValuePair("purpose", purpose));
        list.add(new BasicNameValuePair("pesonal_sign", pesonal_sign));
        // Set here rather than by the caller, and passed again as the literal "android" argument
        // in the API call below.
        list.add(new BasicNameValuePair("register_platform", "android"));
        list.add(new BasicNameValuePair("code", code));
        // The inviter id goes out under the key "invite_from" and the open id under "openid", so
        // the keys differ from the parameter names.
        list.add(new BasicNameValuePair("invite_from", inviter_id));
        list.add(new BasicNameValuePair("openid", open_id));
        list.add(new BasicNameValuePair("type", type));
        // The arguments follow the same order as the list above, with "android" between
        // pesonal_sign and code, and must match the ApiService method's signature.
        subscribe(context, Api.getApiService().user_do_register(Api.getUrl(Api.WsMethod.user_do_register, list),
                nickname, mobile, sex, birthday, head_img, purpose, pesonal_sign, "android", code, inviter_id, open_id, type), observer, transformer, true, true, "正在加载...");
    }


    /***
     * 类别获取
     *
     * @param context
     * @param parent_id
     * @param transformer
     * @param observer
     */
    public void category_get_list(Context context, String parent_id, ObservableTransformer<T, T> transformer, ObserverResponseListener observer) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("parent_id", parent_id));
        // The first flag passed to subscribe is false here, whereas every other request in these
        // models passes true.
        subscribe(context, Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, list), parent_id), observer, transformer, false, true, "正在加载...");
    }
}
