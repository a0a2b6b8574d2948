/*
 * Issues the report screen's three requests through ReportModel and turns each string response
 * into a call on the attached view. Each callback checks the response code first: "2" sends the
 * user to login and stops, "0" is parsed and handed to mView, and any other code is toasted or
 * ignored depending on the request. The Context given to the constructor goes into every model
 * call. mView must be attached before any request starts.
 */
package com.syrotor.baodeng.main.tab2.report;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.CategoryEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class ReportPresenter extends ReportContract.Presenter {

    private ReportModel model = new ReportModel();
    private Context context;

    public ReportPresenter(Context context){
        this.context = context;
    }

    //举报类型
    @Override
    public void category_get_list(String parent_id) {
        // The view must be attached before this call, because bindLifecycle() is taken from mView
        // before any request starts.
        model.category_get_list(context, parent_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "2" is checked before the mView null test, so login is triggered even when
                // the view has already gone.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null) {
                    if (getCode(response).equals("0")) {
                        // The anonymous TypeToken subclass keeps the generic CategoryEntity
                        // argument, so Gson parses the list items into that type rather than into
                        // maps.
                        BaseListEntity<CategoryEntity> data = getObject(response,new TypeToken<BaseListEntity<CategoryEntity>>() {
                        }.getType());
                        mView.category_get_list(data);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    //添加举报
    @Override
    public void user_add_report(String to_user_id, String reason, String contents, String pic_url) {
        model.user_add_report(context, to_user_id, reason, contents, pic_url,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                // The server message is toasted for every code except "2", whether or not the view
                // is still attached.
                ToastUtil.showShortToast(getMessage(response));
                if (mView != null) {
                    if (getCode(response).equals("0")) {
                        mView.user_add_report();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void files_upload(String file_data) {
        model.files_upload(context, file_data, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null) {
                    if (getCode(response).equals("0")) {
                        // Only the data part of the response is parsed here, whereas
                        // category_get_list parses the whole response into a BaseListEntity.
                        UploadEntity upload = new Gson().fromJson(getData(response),UploadEntity.class);
                        mView.files_upload(upload);
                    } else {
                        ToastUtil.showShortToast(getMessage(response));
                        // getError(2) signals a response with an unexpected code, as distinct from
                        // getError(1), which onError sends for a failed request.
                        mView.getError(2);
                    }
                }
            }

            // ProgressObserver toasts the failure; the view closes its dialog.
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.getError(1);
                }
            }
        });
    }

}
