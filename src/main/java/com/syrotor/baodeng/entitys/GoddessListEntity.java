/*
 * Read-only holder of one listed user, with every field a String and no constructor or setter, so
 * the values come only from whatever binds the JSON, and numeric fields such as age or get_lamp
 * must be parsed before use.
 */
package com.syrotor.baodeng.entitys;

/**
 * A user of user/get_rank_list (k is the rank) and user/search_user.
 */
public class GoddessListEntity {

    /**
     * The rank is held as text; compare ranks only after parsing, since string order puts "10"
     * before "2".
     */
    private String k;
    private String id;
    private String head_img;
    private String nickname;
    private String sex;
    private String age;
    private String constellation;
    private String get_lamp;
    private String is_vip;

    public String getK() {
        return k;
    }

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

    public String getGet_lamp() {
        return get_lamp;
    }

    public String getIs_vip() {
        return is_vip;
    }
}
