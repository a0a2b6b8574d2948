/*
 * Declares the contract for the name-setting step of sign-up. A View receives the registered user,
 * the purpose categories and a lifecycle transformer, and a Presenter issues the matching
 * requests. Each Presenter method has a View callback of the same name for its result.
 */
package com.syrotor.baodeng.main.start.setName;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface SetNameContract {

    /**
     * bindLifecycle hands the presenter a transformer for tying its request streams to the screen.
     */
    interface View extends BaseView {
        /**
         * Receives the newly registered user.
         */
        void user_do_register(UserEntity data);

        /**
         * Receives the purpose categories.
         */
        void category_get_list(BaseListEntity list);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * In order: nickname, mobile, sex, birthday, head_img, purpose, pesonal_sign, code,
         * invite_from, openid, type.
         */
        public abstract void user_do_register(String nickname, String mobile, String sex, String birthday,
                                              String head_img, String purpose, String pesonal_sign, String code,
                                              String invite_from, String openid, String type);

        /**
         * parent_id selects which level of categories comes back through View.category_get_list.
         */
        public abstract void category_get_list(String parent_id);
    }
}
