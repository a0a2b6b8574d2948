package com.syrotor.baodeng.tools;

/**
 * 以后用到的常量
 */
public class Constants {
    //  微信开发平台应用ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
