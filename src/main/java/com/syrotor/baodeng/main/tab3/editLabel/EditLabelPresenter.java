/*
 * Runs the tag-list and tag-save requests through EditLabelModel and maps the results onto the
 * view. Both treat response code "2" as a signal to go to login and "0" as success. A failed
 * request becomes getError(2) for a JSON syntax error and getError(1) otherwise. For the list, a
 * successful response is parsed into LabelEntity groups, and any other code becomes getError(2).
 * For the save, any other code shows the server's message as a toast.
 */
package com.syrotor.baodeng.main.tab3.editLabel;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.LabelEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class EditLabelPresenter extends EditLabelContract.Presenter {
    private EditLabelModel model = new EditLabelModel();
    private Context context;

    public EditLabelPresenter(Context context) {
        this.context = context;
    }

/**
 * 请求标签列表
 */
@Override
public void sub_get_list(String pageno) {
    // mView must be attached here, since bindLifecycle is read from it before the request starts.
    model.sub_get_list(this.context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
        @Override
        public void onNext(String response) {
            if (getCode(response).equals("2")) {
                App.goLogin();
            } else if (mView != null && getCode(response).equals("0")) {
                BaseListEntity entity = getObject(response, new TypeToken<BaseListEntity<LabelEntity>>() {
                }.getType());
                mView.sub_get_list(entity);
            } else if (mView != null) {
                mView.getError(2);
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

    /**
     * 编辑标签
     */
    @Override
    public void edit_label(String ids) {
            model.edit_label(this.context, ids, mView.bindLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String response) {
                    if (getCode(response).equals("2")) {
                        App.goLogin();
                    } else if (mView != null && getCode(response).equals("0")) {
                        // The view gets back the ids it sent, not data from the response.
                        mView.edit_label(ids);
                    } else {
                        // This branch runs even when mView is gone, since it only shows a toast.
                        ToastUtil.showShortToast(getMessage(response));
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

}
