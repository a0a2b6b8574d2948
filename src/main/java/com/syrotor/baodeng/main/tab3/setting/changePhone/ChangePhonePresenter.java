/*
 * Connects the phone-change screen to its model. Each request passes the view's lifecycle
 * transformer and a listener that reads the code from the string response. Code "2" sends the user
 * to login, code "0" calls the matching view callback, and any other code shows the server's
 * message in a toast. onError is empty, so a failed request shows nothing from this class.
 */
package com.syrotor.baodeng.main.tab3.setting.changePhone;

import android.content.Context;

import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.utils.ToastUtil;

public class ChangePhonePresenter extends ChangePhoneContract.Presenter {

    /**
     * Raw type; the listeners below expect String responses, which matches the Observable<String>
     * the model builds.
     */
    private ChangePhoneModel model = new ChangePhoneModel();
    private Context context;

    public ChangePhonePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void send_sms(String phone, String sms_type) {
        // mView.bindLifecycle() runs before the request starts, so the view must be attached when
        // this is called.
        model.send_sms(context, phone, sms_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "2" is checked first, whether or not the view is attached. A reply with
                // code "0" while mView is null falls through to the toast branch.
                if(getCode(response).equals("2")){
                    App.goLogin();
                }else if(mView != null && getCode(response).equals("0")){
                    mView.send_sms();
                }else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_update_phone(String mobile, String code) {
        // Response handling is the same as in send_sms, except that success calls the view's
        // user_update_phone.
        model.user_update_phone(context, mobile, code, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if(getCode(response).equals("2")){
                    App.goLogin();
                }else if(mView != null && getCode(response).equals("0")){
                    mView.user_update_phone();
                }else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

}
