/*
 * Sets the contract between the settings screen and its presenter. There is one request method
 * each for hiding and cancellation, with matching success callbacks on the view.
 */
package com.syrotor.baodeng.main.tab3.setting;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface SettingContract {
    interface View extends BaseView {
        void user_set_hidden();

        void user_log_off();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_set_hidden(String is_hidden);

        public abstract void user_log_off();
    }
}
