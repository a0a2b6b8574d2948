/*
 * Sends the select-city view's two requests, for one city's data and for the city list, to
 * SelectCityModel, and hands successful results back to the view. The model gets the stored
 * context and the view's lifecycle binding. Each callback first checks that the view is still
 * attached. It forwards the payload only when the response code is 0.
 */
package com.syrotor.baodeng.main.selectCity;

import android.content.Context;

import com.syrotor.baodeng.base.BaseEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.main.selectCity.model.AddressEntity;
import com.syrotor.baodeng.main.selectCity.model.SelectCityEntity;

public class SelectCityPresenter extends SelectCityContract.Presenter{
    private Context context;
    /**
     * One model per presenter; the context given at construction is passed to every model call.
     */
    private SelectCityModel model = new SelectCityModel();
    public SelectCityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void city_get_data(String city_name) {
        // mView.bindLifecycle() is read when the request starts, so the view must already be
        // attached before this is called.
        model.city_get_data(context, city_name, mView.bindLifecycle(), new ObserverResponseListener<BaseEntity<AddressEntity>>() {
            @Override
            public void onNext(BaseEntity<AddressEntity> entity) {
                // The view can detach between the request and the response; returning here keeps
                // the callback from touching a released view.
                if (mView == null){
                    return;
                }
                // Only code 0 is forwarded; any other code leaves the view unchanged.
                if (entity.getCode() == 0){
                    mView.city_get_data(entity.getData());
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void get_city_list() {
        // Same flow as city_get_data: the view must be attached when called, and only a code-0
        // list reaches it.
        model.get_city_list(context, mView.bindLifecycle(), new ObserverResponseListener<BaseEntity<SelectCityEntity>>() {
            @Override
            public void onNext(BaseEntity<SelectCityEntity> entity) {
                if (mView == null){
                    return;
                }
                if (entity.getCode() == 0){
                    mView.get_city_list(entity.getData());
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        });
    }

}
