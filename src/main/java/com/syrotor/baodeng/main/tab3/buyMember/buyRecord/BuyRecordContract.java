/*
 * Declares the view and presenter roles for the purchase-record screen. The presenter takes a page
 * number as a string and hands the parsed page back through the view's trade_get_list, and
 * bindLifecycle ties each request to the view's lifecycle.
 */
package com.syrotor.baodeng.main.tab3.buyMember.buyRecord;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface BuyRecordContract {

    interface View extends BaseView{

        /**
         * 绑定生命周期
         */
        <T> ObservableTransformer<T,T>  bindLifecycle();

        void trade_get_list(BaseListEntity entity);
    }


    public abstract class Presenter extends BasePresenter<BuyRecordContract.View>  {
        public abstract void  trade_get_list(String pageno);
    }
}
