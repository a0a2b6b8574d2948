/*
 * Connects the upload screen to its model: it forwards the file contents together with the view's
 * lifecycle transformer, and when the reply code is "0" it parses the reply's data into an
 * UploadEntity and gives it to the view.
 */
package com.syrotor.baodeng.main.start.uploadPhoto;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.UploadEntity;

public class UploadPhotoPresenter extends UploadPhotoContract.Presenter {

    private UploadPhotoModel model;
    private Context context;

    public UploadPhotoPresenter(Context context) {
        this.model = new UploadPhotoModel();
        this.context = context;

    }

    @Override
    public void files_upload(String file_contents) {
        // mView is dereferenced here to get the transformer, so the view must be attached when the
        // upload starts.
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The view may detach before the reply arrives, so the reply is dropped rather
                // than delivered to a null view.
                if (mView == null) return;
                //成功
                if (getCode(response).equals("0")) {
                    UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                    mView.files_upload(entity);
                }
            }

            // Errors and non-zero codes are both dropped without telling the view.
            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
