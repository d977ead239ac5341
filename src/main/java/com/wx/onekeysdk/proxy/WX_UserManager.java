/*
 * Contract that a channel implementation fulfils. WX_GameProxy obtains one by reflection and casts
 * it to this type. Every call takes the current Activity, and payments report back through
 * PayCallBack.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;

/**
 * 渠道用户管理接口：登录、登出、支付、退出、数据上报
 */
public interface WX_UserManager {

    public void doLogin(Activity activity, Object extra);

    public void doLogout(Activity activity, Object extra);

    public void setUserListener(Activity activity, WX_UserListener userListener);

    public void doPay(Activity activity, int amount, String gameOrderId, String appExtInfo, String callBackUrl, PayCallBack payCallBack);

    public void exit(Activity activity, WXExitCallback exitCallback);

    public void setExtData(Activity activity, String extData);
}
