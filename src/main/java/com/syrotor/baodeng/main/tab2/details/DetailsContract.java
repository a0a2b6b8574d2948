/*
 * Pairs the details screen's view callbacks with its presenter requests: View has one method named
 * after each of the eight Presenter methods, plus bindLifecycle.
 */
package com.syrotor.baodeng.main.tab2.details;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;
import com.syrotor.baodeng.entitys.NewLampEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

/**
 * 详情
 */
public interface DetailsContract {

    /**
     * user_add_black and user_add_sub callbacks take no argument and only signal completion; the
     * others receive an entity, and bindLifecycle supplies a transformer of the kind DetailsModel
     * requests take.
     */
    interface View extends BaseView {
        //获取详情
        void get_user_info(UserEntity userEntity);

        //登录获取用户信息
        void user_get_data(UserEntity userEntity);

        //获取充值宝灯信息
        void lamp_get_lamp_buyinfo(LampBuyInfoEntity lampBuyInfoEntity);

        //添加小姐姐
        void user_add_like(UserEntity userEntity);

        //屏蔽
        void user_add_black();

        //发宝灯
        void lamp_buy_lamp(PayEntity payEntity);

        //发表评论
        void user_add_sub();

        //实发宝灯
        void lamp_get_real_amount(NewLampEntity newLampEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * Extends BasePresenter typed on this View, so an implementation works only with a
     * DetailsContract.View.
     */
    abstract class Presenter extends BasePresenter<DetailsContract.View> {
        public abstract void get_user_info(String id);

        public abstract void user_get_data();

        public abstract void lamp_get_lamp_buyinfo();

        public abstract void user_add_like(String id, String is_like);

        public abstract void user_add_black(String to_user_id, String contents);

        /**
         * The three strings line up by position with the pay_type, nums and to_user_id parameters
         * of DetailsModel.lamp_buy_lamp.
         */
        public abstract void lamp_buy_lamp(String type, String nums, String to_user_id);

        public abstract void user_add_sub(String to_user_id, String contents);

        public abstract void lamp_get_real_amount(String types, String nums);
    }
}
