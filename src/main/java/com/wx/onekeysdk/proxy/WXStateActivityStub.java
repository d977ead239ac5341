/*
 * Forwards every WXActivityStub callback unchanged to the WX_StatSDK singleton, so the statistics
 * module sees the same Activity and Application events as the game. applicationInit first gathers
 * device information through SimResolve and then initialises the statistics SDK; the other methods
 * are one-line pass-throughs.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;

import com.wx.onekeysdk.proxy.stat.WX_StatSDK;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.proxy.utils.SimResolve;

/**
 * WXStat初始化的类
 *
 */
public class WXStateActivityStub implements WXActivityStub {
	
	private static final String TAG = "WX";

	@Override
	public void applicationInit(Activity activity) {
		// activity must not be null here, because its class name is read for this log line.
		MLog.d(TAG, "WXStateActivityStub = "+ activity.getClass().getName()+"....applicationInit");
		// Runs before the statistics SDK's applicationInit, in that order.
		SimResolve.getDeviceInfo(activity);
		WX_StatSDK.getInstance().applicationInit(activity);
	}

	@Override
	public void onCreate(Activity activity) {
		WX_StatSDK.getInstance().onCreate(activity);
	}

	@Override
	public void onStop(Activity activity) {
		WX_StatSDK.getInstance().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		WX_StatSDK.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		WX_StatSDK.getInstance().onPause(activity);
	}

	@Override
	public void onStart(Activity activity) {
		WX_StatSDK.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		WX_StatSDK.getInstance().onRestart(activity);		
	}

	@Override
	public void onDestroy(Activity activity) {
		WX_StatSDK.getInstance().onDestroy(activity);
	}

	@Override
	public void applicationDestroy(Activity activity) {
		WX_StatSDK.getInstance().applicationDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		WX_StatSDK.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override
	public void onNewIntent(Intent intent) {
		WX_StatSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void setWXExitCallback(WXExitCallback paramExitCallback) {
		// The exit callback is handed to the statistics SDK; this class keeps no state of its own,
		// so any instance behaves the same.
		WX_StatSDK.getInstance().setWXExitCallback(paramExitCallback);
	}

}
