/*
 * Gson fills this row straight from the server. Every field is a String left as sent, and each is
 * null when its key is absent.
 */
package com.syrotor.baodeng.entitys;

/**
 * One row of user/get_black_list: the row id and the blocked user shown in it.
 */
public class BlackListEntity {

    /**
     * The row's own id, which differs from to_user_id; don't use one in place of the other.
     */
    private String id;
    private String to_user_id;
    private String head_img;
    private String nickname;
    private String sex;
    private String age;
    private String constellation;
    /**
     * Kept as the server's text, with no parsing into a date here.
     */
    private String create_time;
    private String is_vip;

    public String getId() {
        return id;
    }

    public String getTo_user_id() {
        return to_user_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_vip() {
        return is_vip;
    }
}
