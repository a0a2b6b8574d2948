/*
 * Plain data holder: five private fields, each with a getter and setter that read or write it
 * directly, with no checks or conversion.
 */
package com.syrotor.baodeng.entitys;

public class AwardEntity {

    private String ws_status;
    private String share_status;
    private String invite_status;
    private String invite_num;
    /**
     * Being an int, this reads 0 when never set, while the four String fields read null.
     */
    private int get_lamp;

    public String getWs_status() {
        return ws_status;
    }

    public void setWs_status(String ws_status) {
        this.ws_status = ws_status;
    }

    public String getShare_status() {
        return share_status;
    }

    public void setShare_status(String share_status) {
        this.share_status = share_status;
    }

    public String getInvite_status() {
        return invite_status;
    }

    public void setInvite_status(String invite_status) {
        this.invite_status = invite_status;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public int getGet_lamp() {
        return get_lamp;
    }

    public void setGet_lamp(int get_lamp) {
        this.get_lamp = get_lamp;
    }
}
