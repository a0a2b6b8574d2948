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

    /**
     * A user of the day, as like/get_list_day lists them too.
     */
    public static class LikeListBean extends MoreLoveEntity {
    }
}
