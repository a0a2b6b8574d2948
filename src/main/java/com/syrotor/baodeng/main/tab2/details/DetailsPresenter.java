/*
 * Sends user, block, like, subscribe and lamp purchase requests for a details screen through
 * DetailsModel and routes each string response back to the attached view. Every method follows one
 * pattern. It passes the context, its arguments and the view's bindLifecycle transformer to the
 * model, then reads the response code in onNext. Code "2" sends the app to login. Code "0" with a
 * view still attached is parsed with Gson where a payload is expected and handed to the matching
 * view callback. Anything else is shown as a toast.
 */
package com.syrotor.baodeng.main.tab2.details;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;
import com.syrotor.baodeng.entitys.NewLampEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

/**
 * Uses mView and the getCode, getData and getMessage helpers inherited through
 * DetailsContract.Presenter. mView must be attached before any request method is called, because
 * bindLifecycle is read from it while the request is built.
 */
public class DetailsPresenter extends DetailsContract.Presenter {
    private Context context;
    /**
     * One model per presenter; it performs each request and reports the raw string response to the
     * listener passed in.
     */
    private DetailsModel model = new DetailsModel();

    public DetailsPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void get_user_info(String targetuid) {
        // Fetches the profile for targetuid; on code "0" the data part is parsed into a UserEntity
        // for mView.get_user_info.
        model.get_user_info(context, targetuid, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // Checked before the view null check, so a code of "2" redirects to login even if
                // the view has gone; the return keeps it from also showing a toast.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                // The else branch covers both a code other than "0" and a detached view, so a code
                // "0" response that arrives after detaching still shows its message as a toast.
                if (mView != null && getCode(s).equals("0")) {
                    // A new Gson instance is built for each response, and fromJson maps the data
                    // part onto UserEntity by field name.
                    UserEntity data = new Gson().fromJson(getData(s), UserEntity.class);
                    mView.get_user_info(data);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            // Errors produce no toast and no view callback, so the view sees nothing for a failed
            // request.
            @Override
            public void onError(Throwable e) {

            }
        });
    }


    @Override
    public void user_add_black(String to_user_id, String contents) {
        // Blocks to_user_id with the given contents; success carries no payload, so the view
        // callback takes no arguments.
        model.user_add_black(context, to_user_id, contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    mView.user_add_black();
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
    public void user_add_like(String to_user_id, String is_like) {
        // Sends is_like for to_user_id; success data is parsed as a UserEntity for the view.
        model.user_add_like(context, to_user_id, is_like, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    UserEntity data = new Gson().fromJson(getData(s), UserEntity.class);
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
        // Takes no arguments; success data is parsed as a LampBuyInfoEntity.
        model.lamp_get_lamp_buyinfo(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    LampBuyInfoEntity data = new Gson().fromJson(getData(s), LampBuyInfoEntity.class);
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
    public void lamp_buy_lamp(String userid, String lampid, String num) {
        // Submits userid, lampid and num, all as strings; success data is parsed as a PayEntity
        // for mView.lamp_buy_lamp.
        model.lamp_buy_lamp(context, userid, lampid, num, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    PayEntity data = new Gson().fromJson(getData(s), PayEntity.class);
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
        // Same shape as user_add_black: it sends to_user_id and contents and reports success with
        // no payload.
        model.user_add_sub(context, to_user_id, contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    mView.user_add_sub();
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
    public void user_get_data() {
        // Takes no arguments; success data is parsed into a UserEntity, the same type
        // get_user_info uses.
        model.user_get_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    UserEntity data = new Gson().fromJson(getData(s), UserEntity.class);
                    mView.user_get_data(data);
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
    public void lamp_get_real_amount(String userid, String lampid) {
        // Sends userid and lampid; success data is parsed as a NewLampEntity.
        model.lamp_get_real_amount(context, userid, lampid, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    NewLampEntity data = new Gson().fromJson(getData(s), NewLampEntity.class);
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

}
