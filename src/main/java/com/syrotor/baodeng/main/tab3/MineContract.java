/*
 * Pairs the profile tab's view, which shows a UserEntity and supplies a lifecycle transformer,
 * with a presenter that loads the current user's data.
 */
package com.syrotor.baodeng.main.tab3;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface MineContract {
    interface View extends BaseView{
        <T> ObservableTransformer<T, T> bindLifecycle();
        void user_get_data(UserEntity data);
    }
    abstract class Presenter  extends BasePresenter<View>{
        public abstract void user_get_data();
    }
}
