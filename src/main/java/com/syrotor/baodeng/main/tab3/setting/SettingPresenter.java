/*
 * Connects the settings view to SettingModel. Each method starts a request with the view's
 * lifecycle transformer. When the server reply code is "0" it calls the matching view callback;
 * any other code is shown as a short toast of the server message. mView must be attached when a
 * request starts, because bindLifecycle is called on it at that moment.
 */
package com.syrotor.baodeng.main.tab3.setting;

import android.content.Context;

import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.utils.ToastUtil;

public class SettingPresenter extends SettingContract.Presenter {
    /**
     * Raw-typed model, so the generic transformer and listener types are not checked here.
     */
    private SettingModel model = new SettingModel<>();
    /**
     * Context used for subscription and loading UI. SettingActivity passes its own context.
     */
    private Context context;

    public SettingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_set_hidden(String is_hidden) {
        model.user_set_hidden(context, is_hidden, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Success reaches the view only while it is attached. If the view is gone, the
                // else branch shows the server message, even for code "0".
                if (mView != null && getCode(response).equals("0")) {
                    mView.user_set_hidden();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            // Network failures are not reported to the user for this request.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_log_off() {
        model.user_log_off(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Same rule as for hiding: only code "0" with an attached view triggers logout
                // teardown. Any other code shows the server message.
                if (mView != null && getCode(response).equals("0")) {
                    mView.user_log_off();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
