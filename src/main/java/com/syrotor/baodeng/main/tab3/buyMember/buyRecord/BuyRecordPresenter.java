/*
 * Requests one page of purchase records through BuyRecordModel and turns the outcome into calls on
 * the view. Response code "2" sends the user to login, and "0" is parsed as a list of TadeEntity
 * and passed to the view. Any other code becomes getError(2). A failed request becomes getError(2)
 * for a JSON syntax error and getError(1) otherwise, and the activity shows its error view only
 * for 1.
 */
package com.syrotor.baodeng.main.tab3.buyMember.buyRecord;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.TadeEntity;

public class BuyRecordPresenter extends BuyRecordContract.Presenter {
    private BuyRecordModel model = new BuyRecordModel();
    private Context context;

    public BuyRecordPresenter(Context context) {
        this.context = context;
    }


    /*  获取购买记录*/
    @Override
    public void trade_get_list(String pageno) {
        // mView must be attached when this is called, since bindLifecycle is read from it before
        // the request starts.
        model.trade_get_list(context,pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    BaseListEntity baseListEntity = getObject(response, new TypeToken<BaseListEntity<TadeEntity>>() {
                    }.getType());
                    mView.trade_get_list(baseListEntity);
                } else if (mView != null) {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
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
