/*
 * Pairs the list view with its presenter. The presenter fetches one page for a type and page
 * number and hands the parsed entity to the view. The view supplies the lifecycle transformer that
 * the request is bound to.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface BaoDengContract {
    interface View extends BaseView {
        void lamp_get_list(BaseListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The page number is passed as text, for example "1" for the first page.
         */
        public abstract void lamp_get_list(String type, String pageNo);
    }
}
