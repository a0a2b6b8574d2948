/*
 * Pairs the upload step's view and presenter: the presenter takes the encoded image string the
 * activity builds, and reports the result back through the view's files_upload.
 */
package com.syrotor.baodeng.main.start.uploadPhoto;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface UploadPhotoContract {

    interface View extends BaseView {
        void files_upload(UploadEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void files_upload(String head_img);
    }
}
