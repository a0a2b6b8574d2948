package com.syrotor.baodeng.entitys;

/**
 * A lamp sent (a row of lamp/get_new_lamp2: who sent how many to whom), or the price of a count
 * of lamps (lamp/get_real_amount: total).
 */
public class NewLampEntity {

    private String to_user_id;
    private String user_head_img;
    private String to_user_head_img;
    private String user_nickname;
    private String to_user_nickname;
    private String lamp_num;
    private String total;

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public String getTo_user_head_img() {
        return to_user_head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public String getLamp_num() {
        return lamp_num;
    }

    public String getTotal() {
        return total;
    }
}
