/*
 * Carries the verification screen's requests to the model and turns replies into view calls. A
 * reply code of "0" means success; any other reply shows its message as a short toast. A
 * successful send only tells the view to start its countdown, while a successful login first
 * parses the data into a UserEntity.
 */
package com.syrotor.baodeng.main.start.verifier;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class VerifierPhonePresenter extends VerifierPhoneContract.Presenter {

    private VerifierPhoneModel model;
    private Context context;

    public VerifierPhonePresenter(Context context) {
        this.model = new VerifierPhoneModel();
        this.context = context;

    }

    @Override
    public void send_sms(String phone, String sms_type) {
        // mView is dereferenced to get the transformer, so the view must be attached when a
        // request starts.
        model.send_sms(context, phone, sms_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                //成功
                if (mView != null && getCode(response).equals("0")) {
                    mView.send_sms();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            // Transport errors reach neither the view nor a toast.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_do_login(String mobile, String code) {
        model.user_do_login(context, mobile, code, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                //成功
                if (mView != null && getCode(response).equals("0")) {
                    // If the data part is null or empty, Gson returns null, and the view's null
                    // check then ignores it.
                    UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.user_do_login(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            // As with sending, failed logins that end in an error produce no feedback here.
            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
