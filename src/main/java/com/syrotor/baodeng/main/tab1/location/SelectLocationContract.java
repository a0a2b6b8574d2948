/*
 * Pairs the activity's callbacks with the presenter requests that answer them. The type passed to
 * a list request reaches address_list, where the activity treats 1 as search and 2 as nearby. The
 * position passed to files_upload comes back in the view's files_upload.
 */
package com.syrotor.baodeng.main.tab1.location;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.AddressEntity;
import com.syrotor.baodeng.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

/**
 * 选择地址
 */

public interface SelectLocationContract {

    /**
     * The activity reads type 1 in address_list as a search reply and uses position in
     * files_upload as the row index it sent with the image.
     */
    interface View extends BaseView {

        //上传图片
        void files_upload(UploadEntity uploadEntity, int position);
        //地址列表
        void address_list(BaseListEntity<AddressEntity> listEntity, int type);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * The activity sends coordinates as decimal strings, "0" as map_type, and the snapshot as a
     * Base64 string.
     */
    abstract class Presenter extends BasePresenter<SelectLocationContract.View> {
        //获取检索列表
        public abstract void get_search_list(String address,String map_type,  int type);

        //获取周边列表
        public abstract void get_poi_list(String lat,String lng, String map_type, int type);

        //上传图片
        public abstract void files_upload(String imageBase64, int position);
    }

}
