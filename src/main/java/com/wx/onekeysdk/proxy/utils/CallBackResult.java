/*
 * Mutable result of one network request: the url and parameters sent, the text returned and a
 * parsed object.
 */
package com.wx.onekeysdk.proxy.utils;

/**
 * 网络请求的结果：tag 0正常，-1异常
 */
public class CallBackResult {
    public int tag;
    public String url;
    public String param;
    public String backString;
    public Object obj;
}
