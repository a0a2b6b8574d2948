/*
 * Gson fills one card from the deck answer. Every field is a String except get_lamp, so absent
 * keys give null for strings and 0 for get_lamp. An ad and a user card share this one type, and
 * the other fields are read depending on view_type.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * One card of the deck (user/get_list): another user, or an ad when view_type is "1".
 */
public class CardEntity {

    private String id;
    private String nickname;
    private String head_img;
    private String age;
    private String sex;
    private String constellation;
    /**
     * Kept as the server's text, with no unit or number parsing here.
     */
    private String distance;
    private String last_login;
    private String address;
    private String height;
    private String weight;
    /**
     * A string even though it counts images; parse it before doing any arithmetic.
     */
    private String img_count;
    private String is_like;
    /**
     * The only numeric field; when the key is missing it reads as 0, not null.
     */
    private int get_lamp;
    /**
     * Null when absent, so compare as "1".equals(view_type) to avoid a NullPointerException.
     */
    private String view_type;
    private String pic_url;
    private String link_url;
    private String share_title;
    private String share_img;
    private String share_content;
    private String share_url;
    /**
     * Null when the card has no messages or is an ad without the key.
     */
    private List<SubListBean> sub_list;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDistance() {
        return distance;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getAddress() {
        return address;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getImg_count() {
        return img_count;
    }

    public String getIs_like() {
        return is_like;
    }

    public int getGet_lamp() {
        return get_lamp;
    }

    public String getView_type() {
        return view_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<SubListBean> getSub_list() {
        return sub_list;
    }

    /**
     * A barrage message left on this user's card.
     */
    public static class SubListBean {

        private String head_img;
        private String nickname;
        private String contents;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContents() {
            return contents;
        }
    }
}
