/*
 * Declares the Retrofit calls the app makes to its backend, each returning an RxJava Observable
 * that sends the request when subscribed. Every method except getGirlList takes its full target as
 * a @Url argument. For the named backend calls that argument lines up with Api.getUrl and the
 * WsMethod constant of the same name, whose sign is computed from its own parameter list and not
 * from the @Field values declared here. Most calls post form fields and receive the raw body as a
 * String. city_get_data and get_city_list declare typed BaseEntity results, and the download and
 * upload calls handle OkHttp bodies directly.
 */
package com.syrotor.baodeng.api;

import android.support.annotation.NonNull;

import com.syrotor.baodeng.base.BaseEntity;
import com.syrotor.baodeng.entitys.Entity;
import com.syrotor.baodeng.main.selectCity.model.AddressEntity;
import com.syrotor.baodeng.main.selectCity.model.SelectCityEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every form parameter is a String, so numbers, flags and ids travel as text and the compiler
 * cannot catch two swapped arguments. Check each method's order: get_poi_list and
 * user_update_position take lat before lng, while message_send_message takes lng before lat.
 */
public interface ApiService {

    /**
     * The only call with a fixed relative path: pageNo fills the {pageNo} segment, so pageNo 3
     * requests 10/3 against the Retrofit base URL, and the body is converted to Entity instead of
     * being kept as a String.
     */
    @GET("10/{pageNo}")
    Observable<Entity> getGirlList(@Path("pageNo") int pageNo);

    /**
     * 下载文件
     *
     * @param fileUrl 文件路径
     */
    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url @NonNull String fileUrl);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url @NonNull String url, @Part MultipartBody.Part file);

    /**
     * Unlike files_upload, no file content goes out here; only file_url, index, id and app_user_id
     * are posted.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_upload_img(@Url String url,
                                       @Field("file_url") String file_url,
                                       @Field("index") String index,

                                       @Field("id") String id,
                                       @Field("app_user_id") String app_user_id);
    @POST
    Observable<String> getAndroid(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> send_sms(@Url String url,
                                @Field("phone") String phone,
                                @Field("sms_type") String sms_type);

    @FormUrlEncoded
    @POST
    Observable<String> user_do_login(@Url String url,
                                     @Field("mobile") String mobile,
                                     @Field("code") String code);

    /**
     * Twelve positional fields. openid and type also appear in user_get_user_by_openid and
     * user_bind_phone, in the same order at the end.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_do_register(@Url String url, @Field("nickname") String nickname,
                                        @Field("mobile") String mobile,
                                        @Field("sex") String sex,
                                        @Field("birthday") String birthday,
                                        @Field("head_img") String head_img,
                                        @Field("purpose") String purpose,
                                        @Field("pesonal_sign") String pesonal_sign,
                                        @Field("register_platform") String register_platform,
                                        @Field("code") String code,
                                        @Field("invite_from") String invite_from,
                                        @Field("openid") String openid,
                                        @Field("type") String type
    );


    @FormUrlEncoded
    @POST
    Observable<String> category_get_list(@Url String url,
                                         @Field("parent_id") String parent_id);

    /**
     * files_upload and upload_vox post file_contents as a form string, not multipart, so any
     * binary data has to be text-encoded by the caller first. The two differ only in their Api
     * path, files/upload versus files/upload_vox.
     */
    @FormUrlEncoded
    @POST
    Observable<String> files_upload(@Url String url,
                                    @Field("file_contents") String file_contents);

    @FormUrlEncoded
    @POST
    Observable<String> upload_vox(@Url String url,
                                  @Field("file_contents") String file_contents);

    @FormUrlEncoded
    @POST
    Observable<String> user_get_data(@Url String url,
                                     @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> user_check_register(@Url String url,
                                           @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST
    Observable<String> user_update_phone(@Url String url,
                                         @Field("mobile") String mobile,
                                         @Field("code") String code,
                                         @Field("app_user_id") String app_user_id);

    /**
     * Paged lists send page_no and page_size as strings ahead of app_user_id. like_get_list and
     * lamp_get_list use the same type, page_no, page_size, app_user_id order, and
     * like_get_list_day puts date first.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_rank_list(@Url String url,
                                          @Field("type") String type,
                                          @Field("page_no") String page_no,
                                          @Field("page_size") String page_size,
                                          @Field("app_user_id") String app_user_id);

    /**
     * Nineteen fields after the url, and only the non-null ones reach the body. The order here
     * (nickname, pesonal_sign, purpose, birthday, ...) differs from user_do_register, so copying
     * arguments between the two needs care.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_update_data(@Url String url,
                                        @Field("nickname") String nickname,
                                        @Field("pesonal_sign") String pesonal_sign,
                                        @Field("purpose") String purpose,
                                        @Field("birthday") String birthday,
                                        @Field("height") String height,
                                        @Field("weight") String weight,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("area") String area,
                                        @Field("home_province") String home_province,
                                        @Field("home_city") String home_city,
                                        @Field("home_area") String home_area,
                                        @Field("education") String education,
                                        @Field("income") String income,
                                        @Field("married") String married,
                                        @Field("house") String house,
                                        @Field("car") String car,
                                        @Field("distant_love") String distant_love,
                                        @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> sub_get_list(@Url String url,
                                    @Field("page_no") String page_no,
                                    @Field("page_size") String page_size,
                                    @Field("app_user_id") String app_user_id);

    /**
     * ids is one string, so several ids have to be joined by the caller into a single value;
     * edit_label takes ids the same way.
     */
    @FormUrlEncoded
    @POST
    Observable<String> sub_delete_sub_byids(@Url String url,
                                            @Field("ids") String ids,
                                            @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> like_get_list(@Url String url,
                                     @Field("type") String type,
                                     @Field("page_no") String page_no,
                                     @Field("page_size") String page_size,
                                     @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> like_get_list_day(@Url String url,
                                         @Field("date") String date,
                                         @Field("type") String type,
                                         @Field("page_no") String page_no,
                                         @Field("page_size") String page_size,
                                         @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> lamp_get_list(@Url String url,
                                     @Field("type") String type,
                                     @Field("page_no") String page_no,
                                     @Field("page_size") String page_size,
                                     @Field("app_user_id") String app_user_id);


    @FormUrlEncoded
    @POST
    Observable<String> message_get_list(@Url String url,
                                        @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> message_get_list_by_user(@Url String url,
                                                @Field("to_user_id") String to_user_id,
                                                @Field("page_no") String page_no,
                                                @Field("page_size") String page_size,
                                                @Field("app_user_id") String app_user_id);

    /**
     * All eight fields go in one call, and any passed as null are left out of the body.
     * receive_user_id is the same key that message_delete_message sends.
     */
    @FormUrlEncoded
    @POST
    Observable<String> message_send_message(@Url String url,
                                            @Field("types") String types,
                                            @Field("pic_url") String pic_url,
                                            @Field("lng") String lng,
                                            @Field("lat") String lat,
                                            @Field("contents") String contents,
                                            @Field("receive_user_id") String receive_user_id,
                                            @Field("second") String second,
                                            @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Observable<String> user_relieve_like(@Url String url,
                                         @Field("to_user_id") String to_user_id,
                                         @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> get_search_list(@Url String url,
                                       @Field("name") String name,
                                       @Field("map_type") String map_type
    );

    /**
     * get_search_list and get_poi_list both carry map_type and resolve to Location/get_search_list
     * and Location/get_poi_list.
     */
    @FormUrlEncoded
    @POST
    Observable<String> get_poi_list(@Url String url,
                                    @Field("lat") String lat,
                                    @Field("lng") String lng,
                                    @Field("map_type") String map_type
    );

    /**
     * The filter call sends eighteen fields: min and max pairs for height, weight and age, then
     * place, id, paging and app_user_id. An empty string is still sent as a field, while null is
     * dropped, so the two reach the server differently for an unset filter.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_get_list(@Url String url,
                                     @Field("min_height") String min_height,
                                     @Field("max_height") String max_height,
                                     @Field("min_weight") String min_weight,
                                     @Field("max_weight") String max_weight,
                                     @Field("purpose") String purpose,
                                     @Field("sex") String sex,
                                     @Field("distance") String distance,
                                     @Field("constellation") String constellation,
                                     @Field("last_login") String last_login,
                                     @Field("min_age") String min_age,
                                     @Field("max_age") String max_age,
                                     @Field("province") String province,
                                     @Field("city") String city,
                                     @Field("area") String area,
                                     @Field("id") String id,
                                     @Field("page_no") String page_no,
                                     @Field("page_size") String page_size,
                                     @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> feedback_add_feedback(@Url String url,
                                             @Field("contents") String contents,
                                             @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> user_get_black_list(@Url String url,
                                           @Field("page_no") String page_no,
                                           @Field("page_size") String page_size,
                                           @Field("app_user_id") String app_user_id
    );

    /**
     * Sends to_user_id and id together with app_user_id; the Api path is user/add_black.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_add_black(@Url String url,
                                      @Field("to_user_id") String to_user_id,
                                      @Field("id") String id,
                                      @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> trade_get_list(@Url String url,
                                      @Field("page_no") String page_no,
                                      @Field("page_size") String page_size,
                                      @Field("app_user_id") String app_user_id
    );

    /**
     * Api maps this name to user/get_user_by_id, so the method name and the server function
     * differ.
     */
    @FormUrlEncoded
    @POST
    Observable<String> get_user_info(@Url String url,
                                     @Field("id") String id,
                                     @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> trade_get_member_buyinfo(@Url String url,
                                                @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> user_add_report(@Url String url,
                                       @Field("to_user_id") String to_user_id,
                                       @Field("reason") String reason,
                                       @Field("contents") String contents,
                                       @Field("pic_url") String pic_url,
                                       @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> trade_buy_member(@Url String url,
                                        @Field("pay_type") String pay_type,
                                        @Field("nums") String nums,
                                        @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> user_add_like(@Url String url,
                                     @Field("to_user_id") String to_user_id,
                                     @Field("is_like") String is_like,
                                     @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> edit_label(@Url String url,
                                  @Field("app_user_id") String app_user_id,
                                  @Field("ids") String ids
    );

    @FormUrlEncoded
    @POST
    Observable<String> lamp_get_lamp_buyinfo(@Url String url,
                                             @Field("app_user_id") String app_user_id
    );

    /**
     * trade_buy_member and lamp_buy_lamp both send pay_type and nums; this one adds to_user_id
     * before app_user_id.
     */
    @FormUrlEncoded
    @POST
    Observable<String> lamp_buy_lamp(@Url String url,
                                     @Field("pay_type") String pay_type,
                                     @Field("nums") String nums,
                                     @Field("to_user_id") String to_user_id,
                                     @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_get_search_list(@Url String url,
                                            @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_set_hidden(@Url String url,
                                       @Field("is_hidden") String is_hidden,
                                       @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_add_sub(@Url String url,
                                    @Field("to_user_id") String to_user_id,
                                    @Field("contents") String contents,
                                    @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_update_position(@Url String url,
                                            @Field("lat") String lat,
                                            @Field("lng") String lng,

                                            @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> lamp_get_new_lamp2(@Url String url,
                                          @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_del_img(@Url String url,
                                    @Field("id") String id,
                                    @Field("app_user_id") String app_user_id
    );
    /**
     * Takes types and nums like the buy calls, and its Api path is lamp/get_real_amount.
     */
    @FormUrlEncoded
    @POST
    Observable<String> lamp_get_real_amount(@Url String url,
                                            @Field("types") String types,
                                            @Field("nums") String nums,

                                            @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_set_head(@Url String url,
                                              @Field("id") String id,

                                              @Field("app_user_id") String app_user_id
    );

    /**
     * The response is declared as BaseEntity<AddressEntity> instead of String, so the Retrofit
     * instance needs a converter able to build that type; the form still carries only city.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<AddressEntity>> city_get_data(@Url String url,
                                         @Field("city") String city
    );

    /**
     * Sends the key as searchKey, the one camelCase field name in this interface; the result type
     * is BaseEntity<SelectCityEntity>.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<SelectCityEntity>> get_city_list(@Url String url,
                                                           @Field("searchKey") String searchKey
    );

    @FormUrlEncoded
    @POST
    Observable<String> user_get_user_by_openid(@Url String url,
                                               @Field("openid") String openid,
                                               @Field("type") String type
    );

    /**
     * Sends the same openid and type pair as user_get_user_by_openid, preceded by mobile and code
     * as in user_do_login.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_bind_phone(@Url String url,
                                       @Field("mobile") String mobile,
                                       @Field("code") String code,
                                       @Field("openid") String openid,
                                       @Field("type") String type
    );
    @FormUrlEncoded
    @POST
    Observable<String> message_delete_message(@Url String url,
                                              @Field("receive_user_id") String receive_user_id,
                                              @Field("app_user_id") String app_user_id
    );

    @FormUrlEncoded
    @POST
    Observable<String> user_get_like_count(@Url String url,
                                      @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> lamp_share_send_lamp(@Url String url,
                                                 @Field("app_user_id") String app_user_id
    );
    /**
     * user_search_user sends id with app_user_id. The calls around it send app_user_id alone, so
     * for those the url's sign and that one field make up the whole request.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_search_user(@Url String url,
                                              @Field("id") String id,
                                              @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_get_gift_status(@Url String url,
                                              @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Observable<String> user_log_off(@Url String url,
                                              @Field("app_user_id") String app_user_id
    );
}
