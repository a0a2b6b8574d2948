/*
 * Pairs the chat-list screen with its presenter: the presenter starts the list and delete
 * requests, and the view gets each result back through the callback of the same name.
 */
package com.syrotor.baodeng.main.tab1;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.ChatEntity;

import io.reactivex.ObservableTransformer;

public interface ChatContract {
    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void message_get_list(ChatEntity result);

        /**
         * Receives the id of the user whose conversation the server confirmed as deleted.
         */
        void message_delete_message(String user_id);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void message_get_list();

        public abstract void message_delete_message(String user_id);

    }
}
