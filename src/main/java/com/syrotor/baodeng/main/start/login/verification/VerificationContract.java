/*
 * Declares the contract for the phone verification screen: the Presenter takes send_sms and
 * user_bind_phone requests, and the View receives their results and supplies the lifecycle
 * transformer that the presenter applies to its network calls.
 */
package com.syrotor.baodeng.main.start.login.verification;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

/**
 * 用户手机验证
 */
public interface VerificationContract {

    abstract class Presenter extends BasePresenter<View> {

        //发送验证码
        public abstract void send_sms(String phone, String sms_type);

        //验证手机
        public abstract void user_bind_phone(String phone, String code, String openid, String type);


    }

    interface View extends BaseView {

        //发送验证码
        void send_sms();

        //验证手机
        void user_bind_phone(String errorcode, UserEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }
}
