package com.syrotor.baodeng.entitys;

/**
 * The day's remaining like and dislike counts and the review status of the user's head photo, as
 * user/get_like_count gives them.
 */
public class LikeEntity {

    private int like_count;
    private int unlike_count;
    private String head_status;

    public int getLike_count() {
        return like_count;
    }

    public int getUnlike_count() {
        return unlike_count;
    }

    public String getHead_status() {
        return head_status;
    }
}
