/*
 * Turns the view's actions into model requests and routes each reply. Every listener reads the
 * reply's code. "2" sends the user to login through App.goLogin. "0" with a view attached calls
 * the matching view method, first parsing the data part with Gson for the two calls that return
 * data. Any other code, or a detached view, shows the reply's message as a toast. Network errors
 * reach the empty onError handlers and give no feedback.
 */
package com.syrotor.baodeng.main.tab3.buyMember;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.BuyMemberEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class BuyMemberPresenter extends BuyMemberContract.Presenter {

    private Context context;
    /**
     * Raw type, so the transformer from bindLifecycle passes through without type checks.
     */
    private BuyMemberModel model;

    public BuyMemberPresenter(Context context) {
        this.context = context;
        model = new BuyMemberModel();
    }

    @Override
    public void trade_get_member_buyinfo() {
        // bindLifecycle is called on mView as the request starts, so the view must be attached at
        // that point, although the reply handler checks mView for null.
        model.trade_get_member_buyinfo(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The login check runs before the view null check, so a reply with code "2"
                // redirects even after the view has detached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null && getCode(s).equals("0")) {
                        Gson gson = new Gson();
                        // Only the data part of the reply is parsed; fields missing from it keep
                        // their initial values in BuyMemberEntity.
                        BuyMemberEntity entity = gson.fromJson(getData(s), BuyMemberEntity.class);
                        mView.trade_get_member_buyinfo(entity);
                    } else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void trade_buy_member(String pay_type, String nums) {
        model.trade_buy_member(context, pay_type, nums, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null && getCode(s).equals("0")) {
                        Gson gson = new Gson();
                        PayEntity entity = gson.fromJson(getData(s), PayEntity.class);
                        mView.trade_buy_member(entity);
                    } else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_set_hidden(String is_hidden) {
        model.user_set_hidden(context, is_hidden, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null && getCode(s).equals("0")) {
                        // No data is parsed for this call; success only notifies the view.
                        mView.user_set_hidden();
                    } else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
