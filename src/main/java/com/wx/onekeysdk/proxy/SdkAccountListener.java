/*
 * Callback that hands over a WXUser once the user's details have been obtained.
 */
package com.wx.onekeysdk.proxy;

/**
 * V5服务端换取用户信息后回调
 */
public interface SdkAccountListener {

    public void onGotAuthorizationCode(WXUser user);
}
