/*
 * Gson fills this from the server's JSON. It holds one date, split into day and month text, and
 * the users shown under it.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * One day of lamp/get_list: the users and how many lamps each lit that day.
 */
public class BaodengEntity {

    private String day;
    private String month;
    /**
     * Null when the answer omits the key, so iterate only after a check.
     */
    private List<LampListBean> lamp_list;

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public List<LampListBean> getLamp_list() {
        return lamp_list;
    }

    public static class LampListBean {

        private String id;
        private String head_img;
        private String nickname;
        private String sex;
        private String age;
        private String constellation;
        /**
         * A string, as the server sends it, so any count or sum needs parsing first.
         */
        private String lamp_num;
        /**
         * Kept as the server's text; the code attaches no meaning to its values.
         */
        private String is_vip;

        public String getId() {
            return id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getLamp_num() {
            return lamp_num;
        }

        public String getIs_vip() {
            return is_vip;
        }
    }
}
