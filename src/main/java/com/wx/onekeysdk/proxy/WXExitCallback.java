/*
 * Exit callback: either the game must show its own exit prompt, or the exit proceeds.
 */
package com.wx.onekeysdk.proxy;

/**
 * 退出回调
 */
public interface WXExitCallback {

    /**
     * 渠道没有退出框，由游戏自己弹出
     */
    public void onNo3rdExiterProvide();

    public void onExit();
}
