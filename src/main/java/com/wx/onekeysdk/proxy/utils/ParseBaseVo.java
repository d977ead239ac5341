/*
 * Base for value objects filled from JSON. Subclasses implement parseJson and read their fields
 * through these helpers, which use optString and optInt.
 */
package com.wx.onekeysdk.proxy.utils;

import org.json.JSONObject;

/**
 * json解析的基类：缺少的key取""或0
 */
public abstract class ParseBaseVo {

    public abstract void parseJson(JSONObject json);

    public String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    public int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }
}
