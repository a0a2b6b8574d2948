/*
 * Runs the login calls through LoginModel and turns the raw response string into view callbacks,
 * using the response code and data readers of the base presenter. A registration check with code
 * "0" parses the data into UserEntity and hands it to the view, and any other code shows the
 * server's message as a toast. An openid lookup with code "0" passes on the parsed user, and any
 * other code is reported to the view as "1" with null. The onError handlers are empty, so a failed
 * request makes no view call.
 */
package com.syrotor.baodeng.main.start.login;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class LoginPresenter extends LoginContract.Presenter {
    private Context context;
    private LoginModel model;

    public LoginPresenter(Context context) {
        // The model is created raw, so its generic parameter is not checked against the String
        // listeners.
        this.model = new LoginModel();
        this.context = context;
    }

    @Override
    public void user_check_register(String phone) {
        model.user_check_register(context, phone, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Only code "0" has its data field parsed into UserEntity.
                if (mView != null && getCode(response).equals("0")) {
                    UserEntity userEntity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.user_check_register(userEntity);
                } else
                    ToastUtil.showShortToast(getMessage(response));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_get_user_by_openid(String openId, String type) {
        model.user_get_user_by_openid(context, openId, type, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Any code other than "0" becomes "1", which LoginActivity treats as an
                // unregistered account and opens the verification screen for.
                if (mView != null && getCode(response).equals("0")) {
                    UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.user_get_user_by_openid(getCode(response), entity);
                } else if (mView != null)
                    mView.user_get_user_by_openid("1", null);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }
}
