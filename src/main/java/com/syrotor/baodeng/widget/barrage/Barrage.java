package com.syrotor.baodeng.widget.barrage;

/**
 * One barrage line: who left it (head and nickname) and what they wrote.
 */
public class Barrage {

    private final String headImg;
    private final String nickname;
    private final String content;

    public Barrage(String headImg, String nickname, String content) {
        this.headImg = headImg;
        this.nickname = nickname;
        this.content = content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
