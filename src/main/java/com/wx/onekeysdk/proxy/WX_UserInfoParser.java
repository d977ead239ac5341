/*
 * Turns a server response string into a ResponseResultVO. It copies transType, code and message,
 * then parses the same JSON object again into a WX_UserInfoVo.
 */
package com.wx.onekeysdk.proxy;

import com.wx.onekeysdk.proxy.utils.IJsonParse;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析V5服务端的返回：transType、code、message，其余字段解析为WX_UserInfoVo
 */
public class WX_UserInfoParser implements IJsonParse {

    @Override
    public ResponseResultVO parseJsonByUrl(String jsonString) {
        // If the text is not valid JSON, the error is logged and this empty result is returned
        // with every field still null.
        ResponseResultVO result = new ResponseResultVO();
        try {
            JSONObject json = new JSONObject(jsonString);
            // optString gives "" for a missing key, so a well-formed reply never leaves these
            // three fields null.
            result.transType = json.optString("transType");
            result.responseCode = json.optString("code");
            result.message = json.optString("message");
            WX_UserInfoVo userInfo = new WX_UserInfoVo();
            userInfo.parseJson(json);
            result.obj = userInfo;
        } catch (JSONException e) {
            MLog.e("WX", "WX_UserInfoParser-->" + e);
        }
        return result;
    }
}
