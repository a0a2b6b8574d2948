/*
 * Runs a search through SearchModel and turns the raw string response into view calls. The
 * response code decides the path: "2" sends the app to login, and "0" parses a BaseListEntity of
 * GoddessListEntity and hands it to the view. Any other code reports error code 2.
 */
package com.syrotor.baodeng.main.tab2.search;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.GoddessListEntity;

public class SearchPresenter extends SearchContract.Presenter {
    private SearchModel model = new SearchModel();
    private Context context;

    public SearchPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_search_user(String keywork) {
        // mView is read here before the null checks below, so this method needs an attached view.
        model.user_search_user(context, keywork, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null) {
                        if (getCode(response).equals("0")) {
                            BaseListEntity data = getObject(response, new TypeToken<BaseListEntity<GoddessListEntity>>() {
                            }.getType());
                            mView.user_search_user(data);
                        } else {
                            mView.getError(2);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A parse failure maps to code 2 (no-data view), and any other failure maps to
                    // code 1 (error view).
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
