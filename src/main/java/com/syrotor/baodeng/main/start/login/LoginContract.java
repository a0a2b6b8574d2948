/*
 * Declares the login screen's MVP contract: the presenter takes a phone number or an openid and
 * type, and answers through the view's two callbacks with the parsed user.
 */
package com.syrotor.baodeng.main.start.login;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface LoginContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T,T> bindLifecycle();
        void user_check_register(UserEntity entity);

        /**
         * Receives "0" with the parsed user on success, or "1" with null for any other server
         * answer.
         */
        void user_get_user_by_openid(String code, UserEntity codeResult);
    }
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(){}
        abstract public void user_check_register(String phone);

        public abstract void user_get_user_by_openid(String openId, String type);
    }
}
