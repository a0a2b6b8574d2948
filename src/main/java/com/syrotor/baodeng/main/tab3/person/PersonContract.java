/*
 * Declares the profile screen's contract. Each View callback reports the result of the Presenter
 * method of the same name. bindLifecycle supplies the transformer that the presenter passes on to
 * PersonModel.
 */
package com.syrotor.baodeng.main.tab3.person;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface PersonContract {
    interface View extends BaseView {
        void user_get_data(UserEntity data);

        /**
         * parent_id is echoed back with the list, so replies for different parents can be told
         * apart.
         */
        void category_get_list(BaseListEntity data, String parent_id);

        void user_update_data();//修改用户信息-成功

        void files_upload(UploadEntity data);

        void user_upload_img();//上传头像-成功

        void user_del_img();//删除上传头像-成功

        void user_set_head();//设置为头像-成功

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_data();

        public abstract void category_get_list(String parent_id);

        /**
         * Takes eighteen string fields in a fixed order, which PersonModel.user_update_data
         * repeats. Swapping two of these same-typed arguments still compiles but sends the values
         * under the wrong keys.
         */
        public abstract void user_update_data(String nickname, String pesonal_sign, String purpose, String birthday, String height, String weight, String province, String city, String area, String home_province, String home_city, String home_area, String education, String income, String married, String house, String car, String distant_love);

        public abstract void files_upload(String filePaths);

        public abstract void user_upload_img(String file_url, String index, String id);

        public abstract void user_del_img(String id);

        public abstract void user_set_head(String id);

    }
}
