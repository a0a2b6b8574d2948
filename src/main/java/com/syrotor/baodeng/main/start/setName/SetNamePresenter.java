/*
 * Presenter for the name-setting step that forwards registration and category-list requests to
 * SetNameModel, tied to the view's lifecycle, and turns each raw JSON reply string into entities
 * for the view. A reply counts as a success only when its code is "0". A failed registration shows
 * the reply's message as a toast, while failed category calls and transport errors are dropped
 * with no feedback.
 */
package com.syrotor.baodeng.main.start.setName;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.CategoryEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class SetNamePresenter extends SetNameContract.Presenter {

    private SetNameModel model = new SetNameModel();
    /**
     * Passed unchanged into every model call and kept for the presenter's whole lifetime.
     */
    private Context context;

    public SetNamePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_do_register(String nickname, String mobile, String sex, String birthday,
                                 String head_img, String purpose, String pesonal_sign, String code,
                                 String invite_from, String openid, String type) {
        model.user_do_register(context, nickname, mobile, sex, birthday, head_img, purpose,
                pesonal_sign, code, invite_from, openid, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // The else branch also covers a detached view, so a success reply that
                        // arrives after detach still shows a toast built from getMessage.
                        if (mView != null && getCode(result).equals("0")) {
                            // The data part of the reply is parsed with a new Gson into a
                            // UserEntity, and the view receives only that entity.
                            UserEntity entity = new Gson().fromJson(getData(result), UserEntity.class);
                            mView.user_do_register(entity);
                        } else {
                            ToastUtil.showShortToast(getMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void category_get_list(String method) {
        model.category_get_list(context, method, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                if (mView != null && getCode(result).equals("0")) {
                    // The anonymous TypeToken subclass keeps the generic CategoryEntity argument
                    // at runtime, which a plain class literal would lose.
                    BaseListEntity<CategoryEntity> entity = getObject(result,
                            new TypeToken<BaseListEntity<CategoryEntity>>() {
                            }.getType());
                    mView.category_get_list(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
