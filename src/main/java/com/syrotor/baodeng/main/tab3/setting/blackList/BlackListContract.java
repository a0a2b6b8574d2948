/*
 * Pairs each presenter request with the view callback of the same name; failures reach the view
 * through getError from BaseView. bindLifecycle lets the model tie each request to the view's
 * lifecycle.
 */
package com.syrotor.baodeng.main.tab3.setting.blackList;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface BlackListContract {
    interface View extends BaseView {
        void user_get_black_list(BaseListEntity result);

        void user_add_black();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_black_list(String pageno);

        public abstract void user_add_black(String toUserId, String id);
    }
}
