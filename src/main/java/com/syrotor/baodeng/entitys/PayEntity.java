package com.syrotor.baodeng.entitys;

/**
 * The pay fields of trade/buy_member and lamp/buy_lamp: ali_sign is the Alipay order string, the
 * others make the WeChat PayReq; is_pay "1" means the lamp order needed no payment.
 */
public class PayEntity {

    private String ali_sign;
    private String app_id;
    private String partner;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String is_pay;

    public String getAli_sign() {
        return ali_sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getIs_pay() {
        return is_pay;
    }
}
