package com.syrotor.baodeng.entitys;

/**
 * A message of message/get_list_by_user. user_id is the sender; nickname and head_img are the
 * signed-in user's, receive_nickname and receive_head_img the partner's, whoever sent it. types: 1
 * text, 2 picture, 3 voice, 4 place, 5 lamp. pic_url holds the picture, the voice or the map
 * snapshot; contents the text or the place name; lat and lng the place. playing is kept on the
 * client only.
 */
public class ChatDetailsEntity {

    private String user_id;
    private String nickname;
    private String head_img;
    private String receive_nickname;
    private String receive_head_img;
    private String contents;
    private String types;
    private String pic_url;
    private String second;
    private String lat;
    private String lng;
    private String create_time_str;
    private transient boolean playing;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getReceive_nickname() {
        return receive_nickname;
    }

    public String getReceive_head_img() {
        return receive_head_img;
    }

    public String getContents() {
        return contents;
    }

    public String getTypes() {
        return types;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSecond() {
        return second;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
