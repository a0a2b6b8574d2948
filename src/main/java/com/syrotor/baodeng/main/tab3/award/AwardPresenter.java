/*
 * Bridges the view and AwardModel: user_get_gift_status starts the model request and routes the
 * raw string response by its code.
 */
package com.syrotor.baodeng.main.tab3.award;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.AwardEntity;
import com.syrotor.baodeng.utils.ToastUtil;

/**
 * 获得奖励
 */
public class AwardPresenter extends AwardContract.Presenter {

    private AwardModel model;
    private Context context;

    public AwardPresenter(Context context) {
        model = new AwardModel();
        this.context = context;
    }

    @Override
    public void user_get_gift_status() {
        // mView must be attached before this call, because bindLifecycle is read from it right
        // away.
        model.user_get_gift_status(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String o) {
                // Code "2" sends the user to login. Code "0" with an attached view is parsed by
                // Gson into AwardEntity and handed to the view. Any other case shows the response
                // message as a short toast.
                if (getCode(o).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(o).equals("0")) {
                    AwardEntity data = new Gson().fromJson(getData(o), AwardEntity.class);
                    mView.user_get_gift_status(data);
                } else {
                    ToastUtil.showShortToast(getMessage(o));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
