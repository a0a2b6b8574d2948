/*
 * Requests the user's profile through MineModel and routes the reply by its code. Code "2" sends
 * the user to log in. Code "0" parses the data into a UserEntity for the view. Any other code
 * shows the server's message as a short toast.
 */
package com.syrotor.baodeng.main.tab3;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class MinePresenter extends MineContract.Presenter {

    private MineModel model;
    private Context context;

    /**
     * The Context is kept only to pass on to the model's subscribe call.
     */
    public MinePresenter(Context context) {
        model = new MineModel();
        this.context = context;
    }

    @Override
    public void user_get_data() {
        // bindLifecycle is called on mView directly, so a view must be attached when this method
        // runs.
        model.user_get_data(context, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The "2" check comes first and does not depend on mView, so an expired login
                // redirects even if the view has gone.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else {
                    // A "0" reply is parsed only while mView is attached. If the view has
                    // detached, the reply takes the else branch and the message is toasted.
                    if (mView != null && getCode(response).equals("0")) {
                        UserEntity entity = new Gson().fromJson(getData(response),UserEntity.class);
                        mView.user_get_data(entity);
                    } else {
                        ToastUtil.showShortToast(getMessage(response));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }



}
