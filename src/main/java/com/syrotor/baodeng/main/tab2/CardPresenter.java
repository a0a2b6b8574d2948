/*
 * Turns the card tab's actions into CardModel requests and sends each string reply back to the
 * view. Every method passes the context, its own arguments and mView.bindLifecycle() to the model
 * method of the same name, with a listener whose onNext checks the reply code first. Code "2"
 * calls App.goLogin, and code "0" usually parses the payload with Gson into an entity for the
 * view. Other codes show the server message as a toast, report error number 2 to the view, or are
 * dropped, depending on the method. Single objects come from gson.fromJson on getData(s); lists
 * come from getObject with a TypeToken.
 */
package com.syrotor.baodeng.main.tab2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.CardEntity;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;
import com.syrotor.baodeng.entitys.LikeEntity;
import com.syrotor.baodeng.entitys.NewLampEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

import java.lang.reflect.Type;

public class CardPresenter extends CardContract.Presenter {

    /**
     * One model per presenter makes all the network calls, so this class only decides what each
     * string result means.
     */
    private CardModel model = new CardModel();
    /**
     * Kept for the presenter's life and passed unchanged to every model call.
     */
    private Context context;

    public CardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_list(String min_height, String max_height, String min_weight, String max_weight, String purpose, String sex, String distance, String constellation, String last_login, String min_age, String max_age, String province, String city, String area, String id, String page_no) {
        // The sixteen filter strings are passed on in the same order as the parameter list, and
        // that order must match CardModel.user_get_list.
        model.user_get_list(context, min_height, max_height, min_weight, max_weight, purpose, sex, distance, constellation, last_login, min_age, max_age, province, city, area, id, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                // Code "2" is tested before mView, so App.goLogin runs even when no view is
                // attached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null) {
                    if (getCode(s).equals("0")) {
                        // The anonymous TypeToken subclass keeps the generic argument CardEntity
                        // at runtime, which a plain class literal would lose, so getObject can
                        // build a BaseListEntity<CardEntity>.
                        Type type = new TypeToken<BaseListEntity<CardEntity>>() {
                        }.getType();
                        BaseListEntity<CardEntity> data = getObject(s, type);
                        mView.user_get_list(data);
                    } else {
                        // Any code other than "0" and "2" reaches the view as the same number 2
                        // that onError uses for a parse failure.
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Only a Gson JsonSyntaxException maps to 2; every other throwable maps to 1.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);//解析异常
                    } else {
                        mView.getError(1);//网络异常
                    }
                }
            }

        });
    }

    @Override
    public void user_add_like(String to_user_id, String is_like) {
        model.user_add_like(context, to_user_id, is_like, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    String json = getData(s);
                    // Gson maps the payload string from getData(s) onto UserEntity, and a
                    // malformed payload makes fromJson throw JsonSyntaxException.
                    UserEntity data = gson.fromJson(json, UserEntity.class);
                    mView.user_add_like(data);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    @Override
    public void lamp_get_lamp_buyinfo() {
        model.lamp_get_lamp_buyinfo(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    String json = getData(s);
                    LampBuyInfoEntity data = gson.fromJson(json, LampBuyInfoEntity.class);
                    mView.lamp_get_lamp_buyinfo(data);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    @Override
    public void lamp_buy_lamp(String device, String lamp_type, String pay_type) {
        // device, lamp_type and pay_type are forwarded unchanged, and on code "0" the PayEntity
        // parsed from the reply goes to the view.
        model.lamp_buy_lamp(context, device, lamp_type, pay_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    String json = getData(s);
                    PayEntity data = gson.fromJson(json, PayEntity.class);
                    mView.lamp_buy_lamp(data);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    @Override
    public void user_add_sub(String to_user_id, String contents) {
        model.user_add_sub(context, to_user_id, contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null) {
                    // Only code "0" reaches the view, through a callback that carries no data;
                    // other codes and errors give no feedback.
                    if (getCode(s).equals("0")) {
                        mView.user_add_sub();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    @Override
    public void user_update_position(String lat, String lng) {
        model.user_update_position(context, lat, lng, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null) {
                    // The view is called for every code other than "2" and the payload is not
                    // parsed, so success and a failure code lead to the same callback.
                    mView.user_update_position();
                }
            }

            // A failed update still lets the view load its cards.
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.user_update_position();
                }
            }

        });
    }

    @Override
    public void lamp_get_new_lamp2() {
        model.lamp_get_new_lamp2(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null) {
                    if (getCode(s).equals("0")) {
                        // Same TypeToken approach as user_get_list, with NewLampEntity as the
                        // element type; codes other than "0" and "2" are dropped without a toast.
                        Type type = new TypeToken<BaseListEntity<NewLampEntity>>() {
                        }.getType();
                        BaseListEntity<NewLampEntity> data = getObject(s, type);
                        mView.lamp_get_new_lamp2(data);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    @Override
    public void lamp_get_real_amount(final String device, String to_user_id) {
        model.lamp_get_real_amount(context, device, to_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    String json = getData(s);
                    // The single-object reply is parsed into NewLampEntity, the same type as the
                    // elements of lamp_get_new_lamp2's list.
                    NewLampEntity data = gson.fromJson(json, NewLampEntity.class);
                    mView.lamp_get_real_amount(data);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    @Override
    public void user_get_like_count() {
        model.user_get_like_count(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    String json = getData(s);
                    LikeEntity data = gson.fromJson(json, LikeEntity.class);
                    // As in the other single-object calls, a code other than "0" or "2" shows
                    // getMessage(s) as a toast.
                    mView.user_get_like_count(data);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

}
