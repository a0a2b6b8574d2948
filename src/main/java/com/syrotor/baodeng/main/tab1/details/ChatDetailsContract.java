/*
 * Defines the contract between the chat details screen and its presenter. Presenter lists the
 * requests the screen can start: load a page of messages, send a message, drop a follow, upload a
 * file or audio, fetch a user, block a user and delete the chat history. View lists the matching
 * callbacks that receive each result. ChatDetailsModel's methods take an ObservableTransformer<T,
 * T> of the same shape that bindLifecycle returns.
 */
package com.syrotor.baodeng.main.tab1.details;

import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface ChatDetailsContract {
    /**
     * The View in BasePresenter<View> is the nested contract interface below, not
     * android.view.View.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 查询聊天记录
         */
        public abstract void message_get_list_by_user(String to_user_id, String page_no);
        /**
         * 发送消息
         */
        public abstract void message_send_message(String types, String pic_url,String lng, String lat, String contents, String receive_user_id, String second);
        /**
         * 解除关注
         */
        public abstract void user_relieve_like(String to_user_id);

        /**
         * 文件上传
         */
        public abstract void files_upload(String file_contents);

        /**
         * 上传音频
         */
        public abstract  void upload_vox(String file_contents);

        /**
         * 获取用户信息
         */
        public abstract void get_user_info(String id);
        /**
         * 加入黑名单
         */
        public abstract void user_add_black(String to_user_id,String id);

        /**
         * 删除聊天记录
         */
        public abstract void message_delete_message(String receive_user_id);
    }

    /**
     * The callbacks for sending, dropping a follow, blocking and deleting carry no data; the list,
     * upload and user-info callbacks receive the parsed entity.
     */
    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();
        /**
         * 获取列表
         */
        void message_get_list_by_user(BaseListEntity baseListEntity);
        /**
         * 发送消息
         */
        void message_send_message();
        /**
         * 解除关注
         */
        void user_relieve_like();

        /**
         * 文件上传
         */
        void files_upload(UploadEntity uploadEntity);

        /**
         * 上传音频
         */
        void upload_vox(UploadEntity uploadEntity);

        /**
         * 获取用户信息
         */
        void get_user_info(UserEntity userEntity);

        /**
         * 加入黑名单
         */
        void user_add_black();

        /**
         * 删除聊天记录
         */
        void message_delete_message();

    }
}
