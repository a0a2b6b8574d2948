/*
 * Runs the list request through BaoDengModel and turns the raw string reply into calls on the
 * view. A reply code of "2" sends the app to login, and "0" is parsed into a BaseListEntity of
 * BaodengEntity and delivered. Any other code gives getError(2). In onError, a JSON syntax failure
 * gives getError(2) and any other failure gives getError(1), which the fragment shows as its error
 * view.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.BaodengEntity;

public class BaoDengPresenter extends BaoDengContract.Presenter {
    private BaoDengModel model;
    private Context context;

    public BaoDengPresenter(Context context) {
        this.model = new BaoDengModel<>();
        this.context = context;
    }

    @Override
    public void lamp_get_list(String type, String pageNo) {
        // mView must be attached when this is called, since its lifecycle transformer is taken
        // here.
        model.lamp_get_list(context, type, pageNo, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {

                    @Override
                    public void onNext(String string) {
                        // The login redirect happens before the view check, so it runs even if the
                        // view has already detached.
                        if (getCode(string).equals("2")) {
                            App.goLogin();
                            return;
                        }
                        // The view may detach before the reply arrives; the reply is then dropped.
                        if (mView == null) {
                            return;
                        }
                        if (getCode(string).equals("0")) {
                            BaseListEntity entity = getObject(string,
                                    new TypeToken<BaseListEntity<BaodengEntity>>() {}.getType());
                            mView.lamp_get_list(entity);
                        } else {
                            mView.getError(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // A parse failure is reported like a non-zero code (type 2, no-data view),
                        // and other failures as type 1 (error view).
                        if (e instanceof JsonSyntaxException) {
                            mView.getError(2);
                        } else {
                            mView.getError(1);
                        }

                    }
                });
    }
}
