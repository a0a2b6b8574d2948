/*
 * Pairs the day screen with its presenter. Requests carry the date, the type and the page as
 * strings, and the view receives each parsed page and a lifecycle transformer.
 */
package com.syrotor.baodeng.main.tab3.myLove.more;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MoreLoveContract {
    public interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void like_get_list_day(BaseListEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void like_get_list_day(String date, String type,String pageNo);
    }
}
