/*
 * Sends chat-screen requests through ChatDetailsModel and turns each string response into a call
 * on the attached view. Every request method passes the context, its arguments and the view's
 * lifecycle binding to the model, together with a listener whose onNext first checks the response
 * code. Code "2" sends the user to login and stops there. Code "0" with an attached view either
 * parses the payload with Gson or only signals success. Several methods show the server's message
 * as a toast when the code is anything else. The inherited mView is shared by every method and
 * must be attached before any request starts.
 */
package com.syrotor.baodeng.main.tab1.details;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.ChatDetailsEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class ChatDetailsPresenter extends ChatDetailsContract.Presenter {

    /**
     * Passed unchanged into every model call; the presenter does nothing else with it.
     */
    private Context context;
    private ChatDetailsModel model = new ChatDetailsModel();

    public ChatDetailsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void message_get_list_by_user(String to_user_id, String page_no) {
        // mView.bindLifecycle() is called before any null check, so the view must already be
        // attached when this method runs.
        model.message_get_list_by_user(context, to_user_id, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The login redirect is checked before mView, so it happens even after the view
                // has been detached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                // Only code "0" reaches the view; other non-"2" codes are dropped without a toast
                // in this method.
                if (mView != null && getCode(response).equals("0")) {
                    // The whole response is parsed with a TypeToken so the list's generic element
                    // type survives erasure and the view receives ChatDetailsEntity items.
                    BaseListEntity entity = getObject(response, new TypeToken<BaseListEntity<ChatDetailsEntity>>() {
                    }.getType());
                    mView.message_get_list_by_user(entity);
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void message_send_message(String types, String pic_url, String lng, String lat, String contents, String receive_user_id, String second) {
        // Every argument is forwarded as a string, including the coordinates and the second value;
        // types selects the kind of message.
        model.message_send_message(context, types, pic_url, lng, lat, contents, receive_user_id, second, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    mView.message_send_message();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void user_relieve_like(String to_user_id) {
        model.user_relieve_like(context, to_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    mView.user_relieve_like();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    // Unlike the list request, only the data part of the response is parsed, into
                    // a single UploadEntity.
                    UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                    // No toast on failure here, so a rejected upload gives the view no callback.
                    mView.files_upload(entity);
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void upload_vox(String file_contents) {
        // Same flow as files_upload, but the view is told through upload_vox instead.
        model.upload_vox(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                    mView.upload_vox(entity);
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void get_user_info(String id) {
        model.get_user_info(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    // The data part is parsed as one UserEntity before it is handed to the view.
                    UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.get_user_info(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void user_add_black(String to_user_id,String id) {
        // Both ids go to the model as they are; the view's callback carries no data.
        model.user_add_black(context, to_user_id ,id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    mView.user_add_black();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {


            }
        });

    }

    @Override
    public void message_delete_message(String receive_user_id) {
        // On success the view is only told that the delete finished; it must refresh its own list.
        model.message_delete_message(context, receive_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(response).equals("0")) {
                    mView.message_delete_message();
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
