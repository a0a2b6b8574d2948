/*
 * Pairs the presenter's three requests with the view callbacks that receive their results: member
 * info, payment order and the hide setting. The view also supplies the lifecycle transformer that
 * each request is bound to.
 */
package com.syrotor.baodeng.main.tab3.buyMember;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.BuyMemberEntity;
import com.syrotor.baodeng.entitys.PayEntity;

import io.reactivex.ObservableTransformer;

/**
 * MVP模式协议类
 */
public interface BuyMemberContract {
    abstract class Presenter extends BasePresenter<View> {

        //支付宝/微信支付
        public abstract void trade_buy_member(String pay_type, String nums);

        //获取支付信息
        public abstract void trade_get_member_buyinfo();

        //隐藏足迹
        public abstract void user_set_hidden(String is_hidden);
    }

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void trade_get_member_buyinfo(BuyMemberEntity result);

        void trade_buy_member(PayEntity result);

        void user_set_hidden();
    }
}
