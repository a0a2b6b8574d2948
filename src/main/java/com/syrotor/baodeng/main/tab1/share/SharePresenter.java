/*
 * Loads the user data for the share screen and passes the parsed UserEntity to the view, or shows
 * the reply's message when it cannot.
 */
package com.syrotor.baodeng.main.tab1.share;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class SharePresenter extends ShareContract.Presenter{

    private ShareModel model = new ShareModel();
    private Context context;

    public SharePresenter(Context mContext) {
        this.context = mContext;
    }

    /**
     * 获取用户信息
     */
    @Override
    public void user_get_data() {

        model.user_get_data(context,mView.<String>bindLifecycle(), new ObserverResponseListener<String>(){

            @Override
            public void onNext(String s) {

                // Code 2 goes to login before any view check.
                if(getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    Gson gson=new Gson();
                    UserEntity userEntity= gson.fromJson(getData(s),UserEntity.class);

                    mView.user_get_data(userEntity);
                }else {
                    // Any reply not handled above, including code 0 after the view is gone, shows
                    // the server message as a short toast.
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            // Network errors are dropped without feedback, so the activity keeps its empty share
            // fields.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }




}
