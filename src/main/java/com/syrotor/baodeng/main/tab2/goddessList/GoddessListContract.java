package com.syrotor.baodeng.main.tab2.goddessList;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.GoddessListEntity;

import io.reactivex.ObservableTransformer;

public interface GoddessListContract {

    /**
     * Receives rank lists as pages of GoddessListEntity. bindLifecycle supplies the transformer
     * applied to request observables.
     */
    interface View extends BaseView {
        void user_get_rank_list(BaseListEntity<GoddessListEntity> data);

        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_rank_list(String type, String pageNo);
    }

}
