/*
 * Defines the bullet screen's contract. The view receives a parsed list page or a delete-done
 * callback and supplies the lifecycle transformer. The presenter requests a page by its number as
 * a string, or deletes by comma-joined ids.
 */
package com.syrotor.baodeng.main.tab3.bullet;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface BulletContract {

	 interface View extends BaseView {
		 void sub_get_list(BaseListEntity object);

		 void sub_delete_sub_byids();
		 
		 <T> ObservableTransformer<T, T> bindLifecycle();
	 }

	 abstract class Presenter extends BasePresenter<View> {
		 public abstract void sub_get_list(String page_no);

		 public abstract void sub_delete_sub_byids(String ids);
	 }

}
