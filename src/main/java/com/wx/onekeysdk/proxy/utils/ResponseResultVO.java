/*
 * Plain result holder filled by IJsonParse implementations; obj holds whatever that parser
 * produced.
 */
package com.wx.onekeysdk.proxy.utils;

/**
 * V5服务端返回的结果：transType、code、message，obj为解析后的数据
 */
public class ResponseResultVO {
    public String transType;
    public String responseCode;
    public String message;
    public Object obj;
}
