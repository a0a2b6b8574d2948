/*
 * Forwards the activity's list and delete requests to BulletModel and interprets each JSON reply
 * by its code. Code "2" calls App.goLogin and stops, and code "0" parses the list into
 * BaseListEntity<BulletEntity> or reports that the delete finished. Any other code on a list reply
 * becomes getError(2). Failed list requests become getError(2) for JSON syntax errors and
 * getError(1) otherwise, and the view is checked for null before each callback.
 */
package com.syrotor.baodeng.main.tab3.bullet;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.BulletEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class BulletPresenter extends BulletContract.Presenter {

    private BulletModel model = new BulletModel();
    private Context context;

    public BulletPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void sub_get_list(String page_no) {
        model.sub_get_list(this.context, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // The code "2" check runs before the null check on mView, so the login redirect
                // happens even if the view is gone.
                if (getCode(json).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(json).equals("0")) {
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // BulletEntity objects for the list data.
                    BaseListEntity object = getObject(json, new TypeToken<BaseListEntity<BulletEntity>>() {
                    }.getType());
                    mView.sub_get_list(object);
                } else if (mView != null)
                    mView.getError(2);
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    if (e instanceof JsonSyntaxException)
                        mView.getError(2);
                    else
                        mView.getError(1);
                }
            }
        });
    }

    @Override
    public void sub_delete_sub_byids(String ids) {
        model.sub_delete_sub_byids(this.context, ids, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                if (getCode(json).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(json).equals("0")) {
                    mView.sub_delete_sub_byids();
                } else{
                    // This branch runs for any code other than "0", and also when the view is
                    // gone; it shows the server's message as a toast.
                    ToastUtil.showShortToast(getMessage(json));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
