/*
 * Pairs the search screen's view, which shows results or an error and supplies a lifecycle
 * transformer, with a presenter that starts a search from a keyword.
 */
package com.syrotor.baodeng.main.tab2.search;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface SearchContract {

    interface View extends BaseView{
        void user_search_user(BaseListEntity data);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void user_search_user(String keywork);
    }
}
