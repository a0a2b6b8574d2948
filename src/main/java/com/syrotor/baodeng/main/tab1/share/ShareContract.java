/*
 * Declares the share screen's contract. The presenter's user_get_data starts the load, the view's
 * user_get_data receives the result, and bindLifecycle supplies the transformer for the request.
 */
package com.syrotor.baodeng.main.tab1.share;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface ShareContract  {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * 获取用户信息
         */
        void user_get_data(UserEntity userEntity);


    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取用户信息
         */
        public abstract void user_get_data();


    }
}
