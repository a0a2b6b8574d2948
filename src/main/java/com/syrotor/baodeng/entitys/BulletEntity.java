/*
 * Gson fills this from JSON as one date with the messages under it. Each message has two flags
 * that the list screen sets, so they stay on the object between redraws.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * One day of sub/get_list: the barrage others left for the user; delete and select are kept on the
 * client only.
 */
public class BulletEntity {

    private String day;
    private String month;
    /**
     * Null when the answer omits the key.
     */
    private List<SubListBean> sub_list;

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public List<SubListBean> getSub_list() {
        return sub_list;
    }

    public static class SubListBean {

        private String id;
        private String user_id;
        private String head_img;
        private String nickname;
        private String is_vip;
        private String contents;
        /**
         * Both flags are false after parsing unless the answer carries these keys; only the
         * setters change them afterwards.
         */
        private boolean delete;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getContents() {
            return contents;
        }

        public boolean isDelete() {
            return delete;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this object; the server is not told.
         */
        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
