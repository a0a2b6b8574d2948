/*
 * Runs the list request through the model and turns each reply into view calls. Code "2" sends the
 * user to login, and code "0" is parsed into a BaseListEntity of MyLoveEntity for the view. Any
 * other code gives getError(2). A failed request gives getError(1), while a JSON parse failure
 * gives getError(2). The mView checks skip view updates once the view is gone.
 */
package com.syrotor.baodeng.main.tab3.myLove;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.MyLoveEntity;

public class MyLovePresenter extends MyLoveContract.Presenter{
    private MyLoveModel model;
    private Context context;

    public MyLovePresenter(Context context) {
        this.context = context;
        model = new MyLoveModel();
    }
    @Override
    public void like_get_list(String type, String pageNo) {
        // The transformer is taken from the view when the request starts.
        model.like_get_list(context, type, pageNo, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else {
                    // Only code "0" with a view attached is parsed; the anonymous TypeToken
                    // subclass keeps the generic type, so items come back as MyLoveEntity.
                    if (mView != null && getCode(response).equals("0")) {
                        //我的爱心榜列表
                        BaseListEntity<MyLoveEntity> result = getObject(response, new TypeToken<BaseListEntity<MyLoveEntity>>() {
                        }.getType());
                        mView.like_get_list(result);
                    } else if (mView != null) {
                        mView.getError(2);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Bad JSON counts like a bad code and leads to the no-data view, while other
                    // failures lead to the error view.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }
}
