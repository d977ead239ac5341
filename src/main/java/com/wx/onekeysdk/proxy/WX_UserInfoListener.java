/*
 * Callback for a user-info request: either a parsed WX_UserInfoVo or an integer error code.
 */
package com.wx.onekeysdk.proxy;

/**
 * 用户信息请求回调
 */
public interface WX_UserInfoListener {

    public void onGotUserInfo(WX_UserInfoVo userInfo);

    public void onGotError(int errorCode);
}
