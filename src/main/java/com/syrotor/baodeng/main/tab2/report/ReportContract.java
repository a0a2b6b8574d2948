/*
 * Pairs the report screen with its presenter: each Presenter method starts a request, and its
 * result comes back through the View method of the same name. bindLifecycle gives the presenter a
 * transformer tied to the view's lifecycle.
 */
package com.syrotor.baodeng.main.tab2.report;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface ReportContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void category_get_list(BaseListEntity baseListEntity);

        void user_add_report();

        void files_upload(UploadEntity uploadEntity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void category_get_list(String parent_id);

        public abstract void user_add_report(String to_user_id, String reason, String contents, String pic_url);

        public abstract void files_upload(String file_contents);
    }
}
