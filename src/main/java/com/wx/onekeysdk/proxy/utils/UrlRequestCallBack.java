/*
 * Callback for the lifecycle of a network request: start, end and exception, each receiving the
 * CallBackResult.
 */
package com.wx.onekeysdk.proxy.utils;

/**
 * 网络请求回调
 */
public interface UrlRequestCallBack {

    public void urlRequestStart(CallBackResult result);

    public void urlRequestEnd(CallBackResult result);

    public void urlRequestException(CallBackResult result);
}
