/*
 * Connects the verification view to VerificationModel. Each call takes the view's lifecycle
 * transformer, sends the request through the model and checks the raw response string. A code of
 * "0" counts as success, and any other code shows the server's message as a toast. A successful
 * bind parses the data part into a UserEntity, while a failed bind still calls the view with code
 * "1" and a null user so the view can move on to registration.
 */
package com.syrotor.baodeng.main.start.login.verification;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class VerificationPresenter extends VerificationContract.Presenter {

    private VerificationModel model;
    private Context context;

    public VerificationPresenter(Context context) {
        model = new VerificationModel();
        this.context = context;
    }

    @Override
    public void send_sms(String phone, String sms_type) {
        // mView.bindLifecycle() is called before the request starts, so the view must already be
        // attached when send_sms is called.
        model.send_sms(context, phone, sms_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // If the view has gone by the time the response arrives, even a "0" response falls
                // through to the else branch and only shows a toast.
                if (mView != null && getCode(response).equals("0")) {
                    mView.send_sms();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void user_bind_phone(String phone, String code, String openid, String type) {
        model.user_bind_phone(context, phone, code, openid, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null && getCode(response).equals("0")) {
                    // Gson maps the data section of the response, as returned by getData, onto a
                    // UserEntity.
                    UserEntity result = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.user_bind_phone(getCode(response), result);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                    if (mView != null) {
                        // "1" is a fixed marker here; the view decides its next step only by
                        // whether the user is null.
                        mView.user_bind_phone("1", null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
