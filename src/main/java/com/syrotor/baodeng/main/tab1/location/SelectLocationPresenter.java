/*
 * Runs the location screen's requests through SelectLocationModel and turns each raw string reply
 * into a view callback. Every handler checks the reply code in the same order. Code 2 sends the
 * user to login and stops, and code 0 with a live view parses the payload. Any other code, and any
 * transport error, reports null to the view. The int the caller passes in is handed back
 * unchanged, so the view can match a reply to the request that caused it.
 */
package com.syrotor.baodeng.main.tab1.location;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.AddressEntity;
import com.syrotor.baodeng.entitys.UploadEntity;

public class SelectLocationPresenter extends SelectLocationContract.Presenter {

    private SelectLocationModel model = new SelectLocationModel();
    private Context context;

    public SelectLocationPresenter(Context mContext) {
        this.context = mContext;
    }

    /**
     * 上传图片
     */
    @Override
    public void files_upload(String file_contents, int pos) {
        // bindLifecycle is taken from the view when the call starts, tying the request to the
        // view's lifecycle, and pos is captured by the listener and returned with the result.
        model.files_upload(context, file_contents, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {

                // Code "2" redirects to login before the view check, so it happens even if the
                // view is gone. Code "0" brings the upload; other codes and errors give the view
                // null, so confirm can be tried again.
                if(getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(s).equals("0")) {

                    // The upload payload is only the data part of the reply, parsed straight into
                    // UploadEntity.
                    Gson gson =new Gson();
                    UploadEntity uploadEntity= gson.fromJson(getData(s),UploadEntity.class);

                    mView.files_upload(uploadEntity,pos);
                }else if (mView != null) {
                    mView.files_upload(null,pos);
                }

            }

            @Override
            public void onError(Throwable throwable) {

                if (mView != null) {
                    mView.files_upload(null,pos);
                }
            }
        });
    }


    /**
     * 搜索位置列表
     */
    @Override
    public void get_search_list(String name, String map_type,int type) {
        // Name search and the nearby-places request below share the address_list callback, and
        // type is what lets the view tell their results apart.
        model.get_search_list(context, name, map_type, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {

                if(getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(s).equals("0")) {

                    // The anonymous TypeToken subclass keeps the generic type
                    // BaseListEntity<AddressEntity> at runtime, which a plain class literal cannot
                    // express; getObject is given the whole reply rather than its data part.
                    BaseListEntity<AddressEntity> listEntity = getObject(s, new TypeToken<BaseListEntity<AddressEntity>>() {
                    }.getType());

                    mView.address_list(listEntity,type);
                }else if (mView != null) {
                    mView.address_list(null,type);
                }

            }

            @Override
            public void onError(Throwable throwable) {

                // A network error reaches the view the same way as a bad code, as a null list.
                if (mView != null) {
                    mView.address_list(null,type);
                }
                
            }
        });
    }

    /**
     * 周边位置列表
     */
    @Override
    public void get_poi_list(String lat, String lng,String map_type,int type) {
        model.get_poi_list(context, lat,lng,map_type, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {

                if(getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(s).equals("0")) {

                    BaseListEntity<AddressEntity> listEntity = getObject(s, new TypeToken<BaseListEntity<AddressEntity>>() {
                    }.getType());

                    mView.address_list(listEntity,type);
                }else if (mView != null) {

                    mView.address_list(null,type);
                }

            }

            @Override
            public void onError(Throwable throwable) {


                if (mView != null) {
                    mView.address_list(null,type);
                }
            }
        });
    }
}
