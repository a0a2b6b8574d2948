/*
 * Relays list requests from the view to GoddessListModel and turns the string response into view
 * callbacks. Code "2" calls App.goLogin. Code "0" is parsed into a BaseListEntity and passed to
 * the view's user_get_rank_list. Any other code, and any parse error, goes to getError(2), and
 * other failures go to getError(1).
 */
package com.syrotor.baodeng.main.tab2.goddessList;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.GoddessListEntity;

public class GoddessListPresenter extends GoddessListContract.Presenter{

    private GoddessListModel model=new GoddessListModel();
    private Context context;

    public GoddessListPresenter(Context context) {
        this.context=context;
    }


    @Override
    public void user_get_rank_list(String type, String pageNo) {
        // mView.bindLifecycle() is called when the request is made, so mView must already be set
        // at that point.
        model.user_get_rank_list(context, type,pageNo,mView.bindLifecycle(),new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // This check comes before the mView null check, so the login redirect happens even
                // when no view is attached.
                if (getCode(json).equals("2")) {
                    //登陆失效  跳转登陆
                    App.goLogin();
                } else {
                    if(mView!=null) {
                        if (getCode(json).equals("0")) {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build the GoddessListEntity items inside the list.
                            BaseListEntity<GoddessListEntity> entity = getObject(json, new TypeToken<BaseListEntity<GoddessListEntity>>() {
                            }.getType());
                            mView.user_get_rank_list(entity);
                        } else {
                            mView.getError(2);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Parse failures are reported the same way as a non-"0" code; every other
                    // error counts as a request failure.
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
