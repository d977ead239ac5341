/*
 * Forwards the application and activity lifecycle calls of WX_StatCommonSDK to a channel-specific
 * WX_UserManagerBase that is chosen at run time from the configured channel name. applicationInit
 * loads that object into the static mUserManager and must run first, because every other method
 * calls straight through to it without a null check.
 */
package com.wx.onekeysdk.proxy.stat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.wx.onekeysdk.proxy.WXExitCallback;
import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_UserManagerBase;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

public class WX_StatBaseSDK implements WX_StatCommonSDK {
    private Activity mActivity;
    private final static String TAG = "WX";
    /**
     * Static, so all instances share the loaded channel object; it stays null until
     * getInitClassName succeeds.
     */
    public static WX_UserManagerBase mUserManager;

    // 按渠道名加载主业务类
    private void getInitClassName() {
        // A loading failure is only logged and leaves mUserManager as it was, so if the first
        // lookup fails it stays null.
        try {
            mUserManager = (WX_UserManagerBase) WXUtils.getMainClassByChannelName();
            MLog.d(TAG, "WX_StatBaseSDK-->init主业务类" + mUserManager);
        } catch (ClassNotFoundException e) {
            MLog.e(TAG, "WX_StatBaseSDK-->ClassNotFoundException:" + e);
        } catch (NoSuchMethodException e) {
            MLog.e(TAG, "WX_StatBaseSDK-->NoSuchMethodException:");
        } catch (Exception e) {
            MLog.e(TAG, "WX_StatBaseSDK-->Exception:" + e.toString());
        }

    }

    @Override
    public void applicationInit(final Activity activity) {
        mActivity = activity;
        // With an empty channel name nothing is loaded, and the channel's applicationInit is not
        // called.
        if (!TextUtils.isEmpty(Constants.V5ChannelName)) {

            getInitClassName();
            mUserManager.applicationInit(activity);
            MLog.d(TAG, "WX_StatBaseSDK = ....applicationInit");

        }

    }


    @Override
    public void onCreate(Activity paramActivity) {
        mUserManager.onCreate(paramActivity);
        MLog.d(TAG, "WX_StatBaseSDK = ....onCreate");


    }

    @Override
    public void onStart(Activity paramActivity) {
        mUserManager.onStart(paramActivity);
    }

    @Override
    public void onStop(Activity paramActivity) {
        mUserManager.onStop(paramActivity);
    }

    @Override
    public void onResume(Activity paramActivity) {
        mUserManager.onResume(paramActivity);
    }

    @Override
    public void onPause(Activity paramActivity) {
        mUserManager.onPause(paramActivity);
    }

    @Override
    public void onRestart(Activity paramActivity) {
        mUserManager.onRestart(paramActivity);
    }

    @Override
    public void onDestroy(Activity paramActivity) {
        mUserManager.onDestroy(paramActivity);
    }

    @Override
    public void applicationDestroy(Activity paramActivity) {
        mUserManager.applicationDestroy(paramActivity);
    }

    @Override
    public void onActivityResult(Activity paramActivity, int requestCode,
                                 int resultCode, Intent intent) {
        mUserManager.onActivityResult(paramActivity, requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        mUserManager.onNewIntent(intent);
    }

    /**
     * Not part of WX_StatCommonSDK; it passes the exit callback to the channel object, so
     * applicationInit must also have run before this call.
     */
    public void setWXExitCallback(WXExitCallback exitCallback) {
        mUserManager.setWXExitCallback(exitCallback);
    }



}
