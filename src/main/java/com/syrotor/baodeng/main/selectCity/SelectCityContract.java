/*
 * Pairs each presenter request with a view callback that receives its answer: get_city_list() with
 * get_city_list(SelectCityEntity), and city_get_data(region) with city_get_data(AddressEntity).
 * bindLifecycle lets the presenter tie those requests to the view.
 */
package com.syrotor.baodeng.main.selectCity;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.main.selectCity.model.AddressEntity;
import com.syrotor.baodeng.main.selectCity.model.SelectCityEntity;

import io.reactivex.ObservableTransformer;

public interface SelectCityContract {
    interface View extends BaseView {

        //获取城市列表
        void get_city_list(SelectCityEntity bean);

        void city_get_data(AddressEntity bean);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void get_city_list();

        public abstract void city_get_data(String region);
    }
}
