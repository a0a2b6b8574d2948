/*
 * A mutable carrier whose seven String fields each have a getter and a setter and start as null.
 * Each step fills in the fields it knows and passes the object on, so any field that no earlier
 * step has set is still null and must be checked before use.
 */
package com.syrotor.baodeng.entitys;

/**
 * What the registration screens gather, handed from one to the next as JSON in the "data" extra.
 */
public class StartEntity {

    private String phone;
    private String code;
    private String openId;
    private String type;
    private String birthday;
    private String sex;
    /**
     * Null until a step calls setHead_img.
     */
    private String head_img;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
