/*
 * A serializable holder for the values a push message carries, with one getter and setter per
 * field and no logic of its own. Being Serializable, it can be put into an Intent extra or a
 * Bundle whole. Every field is a String, numbers and ids included, so callers parse them
 * themselves.
 */
package com.syrotor.baodeng.service;

import java.io.Serializable;

/**
 * What a push carries in its extras; rtype "1" is a match, "2" lamps.
 */
public class jPushEntity implements Serializable {

    /**
     * title and content have no default, so they stay null until set.
     */
    private String title;
    private String content;
    /**
     * Defaults to "" rather than null, so comparing getRtype() with a code works on a message that
     * never set it; a later setRtype(null) still brings null back.
     */
    private String rtype = "";
    private String msg_id;
    private String url;
    private String order_id;
    private String order_type;
    /**
     * to_user_id, to_nick_name and to_user_head belong together and describe the other user.
     */
    private String to_user_id;
    private String to_nick_name;
    private String to_user_head;
    /**
     * Kept as text; parse it before doing arithmetic on it.
     */
    private String lamp_num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_nick_name() {
        return to_nick_name;
    }

    public void setTo_nick_name(String to_nick_name) {
        this.to_nick_name = to_nick_name;
    }

    public String getTo_user_head() {
        return to_user_head;
    }

    public void setTo_user_head(String to_user_head) {
        this.to_user_head = to_user_head;
    }

    public String getLamp_num() {
        return lamp_num;
    }

    public void setLamp_num(String lamp_num) {
        this.lamp_num = lamp_num;
    }
}
