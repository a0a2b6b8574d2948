/*
 * Declares the tag screen's view and presenter roles. The presenter fetches a page of LabelEntity
 * groups by page number and saves a comma-joined id string. It reports back through the view's
 * sub_get_list and edit_label, and bindLifecycle ties each request to the view's lifecycle.
 */
package com.syrotor.baodeng.main.tab3.editLabel;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.LabelEntity;

import io.reactivex.ObservableTransformer;

public interface EditLabelContract {

    interface View extends BaseView{

        /**
         * 绑定生命周期
         */
        <T> ObservableTransformer<T,T>  bindLifecycle();

        void  sub_get_list(BaseListEntity<LabelEntity> entity);

        /**
         * 标签编辑
         */
        void edit_label(String result);
    }

    public abstract class Presenter extends BasePresenter<EditLabelContract.View>  {
        public abstract void  sub_get_list(String pageno);
        public abstract void edit_label(String ids);
    }
}
