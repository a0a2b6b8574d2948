/*
 * Declares the contract for the card tab. The View receives the card list, like and barrage
 * results, lamp purchase info and payment, like quotas, new lamps, the real amount and the
 * position update. The Presenter holds one abstract request for each of those, and the two sides
 * share method names, so each request pairs with the callback of the same name. bindLifecycle
 * gives the presenter a transformer for tying its request streams to the screen.
 */
package com.syrotor.baodeng.main.tab2;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.CardEntity;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;
import com.syrotor.baodeng.entitys.LikeEntity;
import com.syrotor.baodeng.entitys.NewLampEntity;
import com.syrotor.baodeng.entitys.PayEntity;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface CardContract {

    /**
     * The card tab: the deck, likes, barrage, lamps and the like quotas.
     */
    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_list(BaseListEntity<CardEntity> baseEntity);

        void user_add_like(UserEntity userEntity);

        void user_add_sub();

        void lamp_get_lamp_buyinfo(LampBuyInfoEntity entity);

        void lamp_buy_lamp(PayEntity entity);

        void user_get_like_count(LikeEntity entity);

        void lamp_get_new_lamp2(BaseListEntity<NewLampEntity> baseEntity);

        void lamp_get_real_amount(NewLampEntity baseEntity);

        void user_update_position();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * The filters in user/get_list's order, then the page number.
         */
        public abstract void user_get_list(String min_height, String max_height, String min_weight, String max_weight, String purpose, String sex, String distance, String constellation, String last_login, String min_age, String max_age, String province, String city, String area, String id, String page_no);

        public abstract void user_add_like(String to_user_id, String is_like);

        public abstract void lamp_get_lamp_buyinfo();

        public abstract void lamp_buy_lamp(String pay_type, String nums, String to_user_id);

        public abstract void user_add_sub(String to_user_id, String contents);

        public abstract void user_update_position(String lat, String lng);

        public abstract void lamp_get_new_lamp2();

        /**
         * types and nums are passed as strings; the answer arrives as a single NewLampEntity in
         * lamp_get_real_amount.
         */
        public abstract void lamp_get_real_amount(String types, String nums);

        public abstract void user_get_like_count();
    }
}
