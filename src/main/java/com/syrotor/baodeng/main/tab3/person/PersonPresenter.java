/*
 * Runs the profile screen's server calls. Each public method hands its arguments, the context and
 * the view's lifecycle binding to PersonModel, then reads the returned JSON string in an
 * ObserverResponseListener. Every callback checks the response code the same way: code "2" calls
 * App.goLogin and stops, and code "0" with a view still attached parses the data and calls the
 * matching view method. Some methods also show the server message as a toast otherwise. mView must
 * be attached when a method is called, because its bindLifecycle() is read before the request
 * starts.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.ObserverResponseListener;
import com.syrotor.baodeng.entitys.CategoryEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;

public class PersonPresenter extends PersonContract.Presenter {

    /**
     * Passed unchanged to every model call and held for the presenter's whole life.
     */
    private Context context;

    /**
     * One model instance serves every request this presenter makes.
     */
    private PersonModel model = new PersonModel();

    public  PersonPresenter(Context context){
        this.context = context;
    }

    @Override
    public void user_get_data() {

        // On success the data part is parsed into a UserEntity with a fresh Gson. Any code other
        // than "0" or "2", or code "0" after the view is gone, shows the message toast instead.
        model.user_get_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // Code "2" is checked before the view null check, so the login redirect happens
                // even after the view has detached.
                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(json).equals("0")){
                    UserEntity entity = new Gson().fromJson(getData(json), UserEntity.class);
                    mView.user_get_data(entity);
                }else{
                    ToastUtil.showShortToast(getMessage(json));
                }

            }

            // A failed request ends here with no toast and no view call.
            @Override
            public void onError(Throwable e) {

            }
        });



    }

    @Override
    public void category_get_list(final String parent_id) {

        // parent_id is final so the inner listener can hand it back to the view with the list,
        // telling it which parent the categories belong to.
        model.category_get_list(context,parent_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {

                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }
                // Unlike user_get_data, any code other than "0" or "2" is dropped with no toast.
                if (mView != null && getCode(json).equals("0")){

                    // The anonymous TypeToken subclass keeps the generic argument CategoryEntity
                    // at run time so getObject can build the item type. The result is held as a
                    // raw BaseListEntity.
                    BaseListEntity listEntity = getObject(json, new TypeToken<BaseListEntity<CategoryEntity>>(){}.getType());
                    mView.category_get_list(listEntity,parent_id);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_update_data(String nickname, String pesonal_sign, String purpose, String birthday, String height, String weight, String province, String city, String area, String home_province, String home_city, String home_area, String education, String income, String married, String house, String car, String distant_love) {

        // The eighteen profile fields go to the model in the same order as this method's
        // parameters. Only a success or failure signal comes back, with no entity.
        model.user_update_data(context,nickname, pesonal_sign,purpose,birthday,height,weight,province,city,area,home_province,home_city,home_area,education,income,married,house,car,distant_love, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {

                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(json).equals("0")){

                    mView.user_update_data();

                }else{
                    ToastUtil.showShortToast(getMessage(json));
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void files_upload(String upload_file) {

        // The parsed UploadEntity is given to the view. A code other than "0" or "2" gives no
        // toast.
        model.files_upload(context,upload_file, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {

                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(json).equals("0")){

                    UploadEntity uploadEntity = new Gson().fromJson(getData(json), UploadEntity.class);
                    mView.files_upload(uploadEntity);

                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void user_upload_img(String file_url, String index, String id) {

        // file_url, index and id go to the model as given. Success calls user_upload_img on the
        // view with no data, and failure codes are not shown.
        model.user_upload_img(context,file_url, index,id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {

                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(json).equals("0")){

                    mView.user_upload_img();

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_del_img(String id) {
        model.user_del_img(context,id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {

                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(json).equals("0")){

                    mView.user_del_img();

                }else{
                    ToastUtil.showShortToast(getMessage(json));
                }


            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_set_head(String id) {

        // Follows the same code handling as user_del_img, including the message toast for codes
        // other than "0" and "2".
        model.user_set_head(context,id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {

                if (getCode(json).equals("2")){
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(json).equals("0")){

                    mView.user_set_head();

                }else{
                    ToastUtil.showShortToast(getMessage(json));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
