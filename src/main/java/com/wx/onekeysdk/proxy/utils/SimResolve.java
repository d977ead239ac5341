/*
 * getDeviceInfo fills the static imei and macAddress fields from the telephony and Wi-Fi services.
 * Until it is called, both fields are the empty string.
 */
package com.wx.onekeysdk.proxy.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 设备信息：imei和mac地址，取不到时为""
 */
public class SimResolve {
    public static String imei = "";
    public static String macAddress = "";

    public static void getDeviceInfo(Context context) {
        // Each lookup sits in its own try block. A failure while reading the IMEI, such as a
        // missing permission, therefore still lets the MAC address be read.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = textOf(tm.getDeviceId());
        } catch (Exception e) {
            MLog.d("WX", "SimResolve-->imei:" + e);
            imei = "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            macAddress = textOf(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            MLog.d("WX", "SimResolve-->mac:" + e);
            macAddress = "";
        }
    }

    private static String textOf(String value) {
        // Maps a null reply from the system to "".
        return value == null ? "" : value;
    }
}
