/*
 * Fetches one page of a day's like list through MoreLoveModel and routes the reply to the view. A
 * response code of "2" sends the user to login. A code of "0" is parsed into a BaseListEntity of
 * MoreLoveEntity and delivered to the view. Any other code, or a JSON parse failure, reports error
 * 2; other failures report error 1.
 */
package com.syrotor.baodeng.main.tab3.myLove.more;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.MoreLoveEntity;

public class MoreLovePresenter extends MoreLoveContract.Presenter {
    private MoreLoveModel model;
    private Context context;

    public MoreLovePresenter(Context context) {
        model = new MoreLoveModel();
        this.context = context;
    }

    @Override
    public void like_get_list_day(String date, String type, String pageNo) {
        // mView must be attached when this runs, because bindLifecycle is called on it before any
        // null check. The callbacks re-check mView because the reply arrives later.
        model.like_get_list_day(context, date, type, pageNo, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {//登陆失效
                    App.goLogin();
                } else {
                    if (mView != null && getCode(s).equals("0")) {
                        BaseListEntity data = getObject(s, new TypeToken<BaseListEntity<MoreLoveEntity>>() {
                        }.getType());
                        mView.like_get_list_day(data);
                    } else if (mView != null) {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A malformed body surfaces as JsonSyntaxException and shares code 2 with a
                    // non-zero server code. Network and other errors are told apart by code 1.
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
