/*
 * Pairs the screening view with its presenter. The presenter's argument-free
 * user_get_search_list() delivers its result as a ScreenEntity to the view's method of the same
 * name.
 */
package com.syrotor.baodeng.main.tab2.screen;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.ScreenEntity;

import io.reactivex.ObservableTransformer;

public interface ScreenContract {

    interface View extends BaseView{

        <T> ObservableTransformer<T, T> bindLifecycle();

        //user_get_search_list 获取筛选列表

        void user_get_search_list(ScreenEntity data);

    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void user_get_search_list();

    }
}
