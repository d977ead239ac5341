/*
 * Builds request JSON by putting string pairs into one JSONObject. Putting a key again replaces
 * its earlier value, and a failed put is only logged. toString and toInnerString return the same
 * serialized text.
 */
package com.wx.onekeysdk.proxy.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按添加顺序生成请求json
 */
public class JsonGenerator {
    private final JSONObject json = new JSONObject();

    public void add(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            MLog.e("WX", "JsonGenerator-->" + key + ":" + e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * 作为字符串嵌入外层json（如body）的文本，服务端按这段文本校验digest
     */
    public String toInnerString() {
        return json.toString();
    }
}
