package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * One day of like/get_list: the date (time "yyyy-MM-dd", day, month) and the first users of that
 * day.
 */
public class MyLoveEntity {

    private String time;
    private String day;
    private String month;
    private List<LikeListBean> like_list;

    public String getTime() {
        return time;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public List<LikeListBean> getLike_list() {
        return like_list;
    }

    public static class LikeListBean {

        private String id;
        private String head_img;
        private String nickname;
        private String sex;
        private String age;
        private String constellation;
        private String all_like;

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

        public String getAll_like() {
            return all_like;
        }
    }
}
