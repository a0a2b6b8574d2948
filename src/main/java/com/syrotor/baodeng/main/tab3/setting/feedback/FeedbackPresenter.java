/*
 * Sends feedback through the model and maps the reply code: "2" goes to login, "0" with an
 * attached view calls the view's success method, and anything else shows the server message in a
 * toast. onError does nothing.
 */
package com.syrotor.baodeng.main.tab3.setting.feedback;

import android.content.Context;

import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.utils.ToastUtil;

public class FeedbackPresenter extends FeedbackContract.Presenter {

    private FeedbackModel model = new FeedbackModel();
    private Context context;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void feedback_add_feedback(String contents) {
        // bindLifecycle is called on mView right away, so the view must be attached when the
        // request starts.
        model.feedback_add_feedback(context, contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if(getCode(response).equals("2")){
                    App.goLogin();
                }else if(mView != null && getCode(response).equals("0")){
                    mView.feedback_add_feedback();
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
