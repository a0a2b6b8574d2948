package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * The conversation list of message/get_list: the total of unread messages and one row per
 * conversation partner.
 */
public class ChatEntity {

    private int count;
    private List<DatalistBean> datalist;

    public int getCount() {
        return count;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * One conversation: the partner, the last message and the partner's unread count.
     */
    public static class DatalistBean {

        private String user_id;
        private String nickname;
        private String head_img;
        private String contents;
        private String create_time;
        private String count;
        private String is_vip;
        private String types;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContents() {
            return contents;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getTypes() {
            return types;
        }
    }
}
