/*
 * Lazily creates one shared WX_StatBaseSDK on the first request and returns it from then on.
 */
package com.wx.onekeysdk.proxy.stat;

/**
 * 统计SDK入口
 */
public class WX_StatSDK {
    private static WX_StatBaseSDK instance;

    public static WX_StatBaseSDK getInstance() {
        if (instance == null) {
            instance = new WX_StatBaseSDK();
        }
        return instance;
    }
}
