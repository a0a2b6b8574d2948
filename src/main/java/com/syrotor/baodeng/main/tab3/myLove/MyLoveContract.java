/*
 * Pairs the list screen with its presenter. The presenter takes the type and page number as
 * strings, and the view receives each parsed page plus a lifecycle transformer.
 */
package com.syrotor.baodeng.main.tab3.myLove;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MyLoveContract {
    public interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void like_get_list(BaseListEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void like_get_list(String type, String pageNo);
    }
}
