package com.wx.onekeysdk.proxy.utils;

/**
 * 网络请求返回的json解析
 */
public interface IJsonParse {

    /**
     * WX_UserInfoParser never returns null here, even on bad input.
     */
    public ResponseResultVO parseJsonByUrl(String jsonString);
}
