/*
 * Pairs the phone-change screen's callbacks with its presenter's requests: the presenter takes the
 * typed values and calls the view's no-argument methods when the server accepts them.
 */
package com.syrotor.baodeng.main.tab3.setting.changePhone;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface ChangePhoneContract {

    interface View extends BaseView {

        void send_sms();

        void user_update_phone();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * sms_type goes to the server unchanged, both in the URL pairs and as a call argument.
         */
        public abstract void send_sms(String phone, String sms_type);

        public abstract void user_update_phone(String mobile, String code);

    }
}
