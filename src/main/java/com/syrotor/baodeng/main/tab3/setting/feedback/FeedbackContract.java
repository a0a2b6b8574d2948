/*
 * Declares the feedback screen's success callback and its presenter's send request; the presenter
 * sends the text and calls the view when the server accepts it.
 */
package com.syrotor.baodeng.main.tab3.setting.feedback;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface FeedbackContract {

    interface View extends BaseView {

        void feedback_add_feedback();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void feedback_add_feedback(String content);
    }
}
