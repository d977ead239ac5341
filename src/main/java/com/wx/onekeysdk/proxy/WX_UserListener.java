/*
 * Account callbacks reported by the channel layer: login success with the user, login failure with
 * a message, and logout.
 */
package com.wx.onekeysdk.proxy;

/**
 * 账户监听（3个CallBack）
 */
public interface WX_UserListener {

    public void onLoginSuccess(WXUser user, Object extra);

    public void onLoginFailed(String message, Object extra);

    public void onLogout(Object extra);
}
