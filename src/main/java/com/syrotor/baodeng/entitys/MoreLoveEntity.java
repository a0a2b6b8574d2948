/*
 * Read-only holder of one user in a day's like list, with every field a String.
 * MyLoveEntity.LikeListBean extends this class, so a field added here also binds in that list.
 */
package com.syrotor.baodeng.entitys;

/**
 * A user of like/get_list_day; all_like "2" when both like each other.
 */
public class MoreLoveEntity {

    private String id;
    private String head_img;
    private String nickname;
    private String sex;
    private String age;
    private String constellation;
    /**
     * Kept as text, so test it with "2".equals(...) rather than by parsing.
     */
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
