/*
 * Runs the chat-list requests through ChatModel and routes each response back to the view.
 * Responses are strings whose code is read with getCode. Code "2" sends the user to log in before
 * anything else is checked, and "0" means success. Other codes produce an error view or a toast.
 * mView must be attached before either request method is called, because bindLifecycle is read
 * from it immediately.
 */
package com.syrotor.baodeng.main.tab1;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.ChatEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class ChatPresenter extends ChatContract.Presenter {

    private ChatModel model = new ChatModel<>();
    private Context context;

    public ChatPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void message_get_list() {
        model.message_get_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                if (getCode(result).equals("2")) {
                    // 去登录
                    App.goLogin();
                    return;
                }
                // The null check covers a view detached while the request was in flight.
                if (mView != null) {
                    if (getCode(result).equals("0")) {
                        Gson gson = new Gson();
                        // getData extracts the payload, which Gson maps onto ChatEntity.
                        ChatEntity bean = gson.fromJson(getData(result), ChatEntity.class);
                        mView.message_get_list(bean);
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A JSON parse failure shows the no-data view (2); any other error shows the
                    // error view (1).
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
    public void message_delete_message(String receive_user_id) {
        model.message_delete_message(context, receive_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                if (getCode(result).equals("2")) {
                    // 去登录
                    App.goLogin();
                    return;
                }
                // On success, the view removes the row for receive_user_id; otherwise the server's
                // message is shown as a toast.
                if (mView != null && getCode(result).equals("0")) {
                    mView.message_delete_message(receive_user_id);
                } else {
                    ToastUtil.showShortToast(getMessage(result));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

}
