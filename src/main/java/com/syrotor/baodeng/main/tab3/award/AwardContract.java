/*
 * Pairs the award presenter, which starts the gift-status request, with the view, which receives
 * the parsed AwardEntity and supplies a lifecycle transformer.
 */
package com.syrotor.baodeng.main.tab3.award;

import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.AwardEntity;

import io.reactivex.ObservableTransformer;

/**
 * 获得奖励
 */
public interface AwardContract {
    abstract class Presenter extends BasePresenter<AwardContract.View> {

        public abstract void user_get_gift_status();

    }

    interface View extends BaseView {

        void user_get_gift_status(AwardEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }
}
