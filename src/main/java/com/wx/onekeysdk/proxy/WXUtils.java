/*
 * Static helpers for the SDK layer: reading manifest meta-data and the app label, making a short
 * random text, and loading the channel's user manager by reflection. The logged-in user is kept in
 * a static field set through setLoginedUser. getMainClassByChannelName builds its class name from
 * Constants.V5ChannelName, so that constant must be filled first, as WX_GameProxy.applicationInit
 * does.
 */
package com.wx.onekeysdk.proxy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

import java.lang.reflect.InvocationTargetException;
import java.util.Random;

public class WXUtils {
    private static final String TAG = "WX";
    private static WXUser loginedUser;

    /**
     * 读取AndroidManifest中的meta-data，没有时返回""。aapt把像数字的值存为整数，这里统一转为文本
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data, hence the guard before
            // get.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(TAG, "getManifestMeta-->" + key + ":" + e);
            return "";
        }
    }

    /**
     * 渠道名
     */
    public static String getV5Channel(Context context) {
        return getManifestMeta(context, "V5ChannelName");
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static void setLoginedUser(WXUser user) {
        loginedUser = user;
    }

    /**
     * 消息id用的随机数字
     */
    public static String createRandomText() {
        // nextInt(900) yields 0 to 899, so the result runs from 100 to 999 and always has three
        // digits.
        return String.valueOf(100 + new Random().nextInt(900));
    }

    /**
     * 按渠道名取主业务类：cn.渠道名.渠道名_UserManagerImpl.getInstance()
     */
    public static Object getMainClassByChannelName() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        String channel = Constants.V5ChannelName;
        // For the channel FENNORIA this loads the class cn.FENNORIA.FENNORIA_UserManagerImpl.
        Class<?> mainClass = Class.forName("cn." + channel + "." + channel + "_UserManagerImpl");
        // invoke(null) calls the static, argument-less getInstance. Any exception that getInstance
        // throws arrives wrapped in InvocationTargetException.
        return mainClass.getMethod("getInstance").invoke(null);
    }
}
