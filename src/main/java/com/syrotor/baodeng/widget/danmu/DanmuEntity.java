/*
 * Adds the text, the writer's name and the head image address to a timeline comment; DanmuAdapter
 * reads content and head_img.
 */
package com.syrotor.baodeng.widget.danmu;

/**
 * A user's bullet comment: what was written, by whom, with their head.
 */
public class DanmuEntity extends DanmuModel {

    private String content;
    private String userName;
    private String head_img;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
