/*
 * Fetches the screening options through ScreenModel and passes the parsed ScreenEntity to the
 * attached view. mView must be set before the call, because its lifecycle transformer is taken up
 * front.
 */
package com.syrotor.baodeng.main.tab2.screen;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.ScreenEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class ScreenPresenter extends ScreenContract.Presenter {

    private ScreenModel model = new ScreenModel();
    private Context context;

    public ScreenPresenter(Context context){
        this.context = context;
    }

    @Override
    public void user_get_search_list() {
        model.user_get_search_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                // The null check and the code test share one condition, so the else branch also
                // toasts when the view has detached, even for code "0".
                if (mView != null && getCode(response).equals("0")) {
                    ScreenEntity data = new Gson().fromJson(getData(response),ScreenEntity.class);
                    mView.user_get_search_list(data);
                }else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            // Failed requests are ignored here, and the view receives no callback.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
