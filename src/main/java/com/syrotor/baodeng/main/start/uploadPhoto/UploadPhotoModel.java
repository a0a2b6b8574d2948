/*
 * Sends a file-upload request: it packs the file contents into a name-value list used to build the
 * request URL, passes the contents to the API service call as well, and hands the resulting
 * observable to the inherited subscribe with the caller's lifecycle transformer, listener and a
 * progress message.
 */
package com.syrotor.baodeng.main.start.uploadPhoto;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadPhotoModel<T> extends BaseModel {

    public void files_upload(Context context, String file_contents, final ObservableTransformer<T, T> transformer,
                             final ObserverResponseListener observer) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));
        subscribe(context, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params),
                file_contents), observer, transformer, true, true, "正在上传...");
    }
}
