package com.wx.onekeysdk.proxy.stat;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道SDK的接口
 *
 */

public interface WX_StatCommonSDK {
    /**
     * 初始化
     * @param context
     */
    public void applicationInit(Activity context);

    /**
     * Each hook matches the Activity lifecycle method of the same name and receives the Activity
     * it concerns.
     */
    public void onCreate(Activity context);

    public void onStart(Activity context);

    public void onStop(Activity context);

    public void onResume(Activity context);

    public void onPause(Activity context);

    public void onRestart(Activity context);

    public void onDestroy(Activity context);

    /**
     * 程序退出的时候
     * @param context
     */
    public void applicationDestroy(Activity context);


    /**
     * 系统申请的intent,返回的时候
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    /**
     * 收到新的intent时
     * @param paramIntent intent
     */
    public void onNewIntent(Intent paramIntent);


}
