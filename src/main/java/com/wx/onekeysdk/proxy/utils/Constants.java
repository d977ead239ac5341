/*
 * Holds the SDK's shared settings: service endpoints, partner account values, and channel fields.
 * The channel fields are left non-final so that the channel name, app id and business id can be
 * set at run time before other code reads them.
 */
package com.wx.onekeysdk.proxy.utils;

public class Constants {
    private static final String Weixun_URL_HOST = "https://one.onesdk.example";
    public static final String CREATE_ORDER_URL = "https://payment.onesdk.example/paydemo/order/submit";

    public static String URL_CHECKLOGIN = "https://one.onesdk.example/game_service/check_login";   //登录验证地址
    public static String URL_GET_TOKEN = "https://one.onesdk.example/sdk_service/process";  //登录获取token地址


public static final String V5ONESDK_isDebug = "false";


    public static final String SPLASH_PIC_ASSETS = "wx_splash_pics";
    public static String V5ONESDK_ACCOUNT = "YOUR_PARTNER_ID";
    public static String V5ONESDK_PWD = "YOUR_PARTNER_PASSWORD";
    /**
     * Empty by default; WX_StatBaseSDK skips loading a channel for as long as it stays empty.
     */
    public static String V5ChannelName = ""; //channel
    public static String V5Appid = "";      //channelAppID
    public static String V5_CONFIG_FILENAME = ""; //初始化文件名称
    public static String V5_BID = "1"; //业务标识id

}
