/*
 * Loads the channel's JSON config from assets once, in the constructor, and answers single
 * settings from it. The file name comes from Constants.V5_CONFIG_FILENAME, so that constant must
 * be set before construction. The getters use opt methods, so a missing key reads as false or as
 * the empty string.
 */
package com.wx.onekeysdk.proxy.utils;

import android.app.Activity;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 读取assets中渠道的配置文件（Constants.V5_CONFIG_FILENAME，json格式）；读取失败时各参数不可用
 */
public class DataFromAssets {
    private static final String TAG = "WX";
    private JSONObject config;

    public DataFromAssets(Activity activity) {
        try {
            InputStream in = activity.getAssets().open(Constants.V5_CONFIG_FILENAME);
            // The \\A delimiter matches only at the start of the input, so next() returns the
            // whole file as a single token.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            config = new JSONObject(scanner.next());
            scanner.close();
        } catch (Exception e) {
            MLog.e(TAG, "DataFromAssets-->读取" + Constants.V5_CONFIG_FILENAME + "失败:" + e);
        }
    }

    public boolean isLandscape() {
        return config.optBoolean("isLandscape");
    }

    public String getProductName() {
        return config.optString("productName");
    }

    public String getNotifyUri() {
        return config.optString("notifyUri");
    }

    public String getExchangeRate() {
        return config.optString("exchangeRate");
    }

    @Override
    public String toString() {
        return "DataFromAssets [" + Constants.V5_CONFIG_FILENAME + "=" + config + "]";
    }
}
