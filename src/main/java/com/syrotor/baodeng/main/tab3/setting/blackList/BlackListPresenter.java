/*
 * Takes view requests to BlackListModel and turns each string response into a view call. Before
 * anything else, a response code of "2" sends the app to login, even when no view is attached. For
 * the list request, "0" is parsed into a BaseListEntity of BlackListEntity rows and handed to the
 * view. Any other code becomes getError(2). A JSON syntax failure also gives 2, and any other
 * failure gives 1. For the removal, a "0" code with an attached view confirms the removal; every
 * other non-login reply shows the server message as a toast, and failures are not reported.
 */
package com.syrotor.baodeng.main.tab3.setting.blackList;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.BlackListEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class BlackListPresenter extends BlackListContract.Presenter {
    private BlackListModel model = new BlackListModel<String>();
    private Context context;

    public BlackListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_black_list(String pageno) {
        // mView.bindLifecycle() is called without a null check, so a view must be attached when
        // the request starts.
        model.user_get_black_list(context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null) {
                    if (getCode(response).equals("0")) {
                        // The TypeToken keeps the row type, so the activity can read
                        // getData().getDatalist() as BlackListEntity items.
                        BaseListEntity entity = getObject(response, new TypeToken<BaseListEntity<BlackListEntity>>() {}.getType());
                        mView.user_get_black_list(entity);
                    } else {
                        mView.getError(2);
                    }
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

    @Override
    public void user_add_black(String toUserId, String id) {
        model.user_add_black(context, toUserId, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    mView.user_add_black();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
