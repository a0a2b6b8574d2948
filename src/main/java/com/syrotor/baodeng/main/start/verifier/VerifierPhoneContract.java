/*
 * Defines both sides of the phone-verification screen: the presenter's requests for sending an SMS
 * and logging in, and the view's callbacks for each success, plus the lifecycle transformer that
 * requests are bound to.
 */
package com.syrotor.baodeng.main.start.verifier;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface VerifierPhoneContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void send_sms(String phone, String sms_type);

        public abstract void user_do_login(String mobile, String code);
    }

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void send_sms();

        void user_do_login(UserEntity entity);
    }
}
