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
	public void applicationInit(Activity paramContext) {
		MLog.d(TAG, "WXStateActivityStub = "+ paramContext.getClass().getName()+"....applicationInit");
		// Device info is read before the stat SDK is initialised, so that step sees it during
		// applicationInit.
		SimResolve.getDeviceInfo(paramContext);
		WX_StatSDK.getInstance().applicationInit(paramContext);
	}

	@Override
	public void onCreate(Activity paramContext) {
		WX_StatSDK.getInstance().onCreate(paramContext);
	}

	@Override
	public void onStop(Activity paramContext) {
		WX_StatSDK.getInstance().onStop(paramContext);
	}

	@Override
	public void onResume(Activity paramContext) {
		WX_StatSDK.getInstance().onResume(paramContext);
	}

	@Override
	public void onPause(Activity paramContext) {
		WX_StatSDK.getInstance().onPause(paramContext);
	}

	@Override
	public void onStart(Activity paramContext) {
		WX_StatSDK.getInstance().onStart(paramContext);
	}

	@Override
	public void onRestart(Activity paramContext) {
		WX_StatSDK.getInstance().onRestart(paramContext);		
	}

	@Override
	public void onDestroy(Activity paramContext) {
		WX_StatSDK.getInstance().onDestroy(paramContext);
	}

	@Override
	public void applicationDestroy(Activity paramContext) {
		WX_StatSDK.getInstance().applicationDestroy(paramContext);
	}

	@Override
	public void onActivityResult(Activity paramContext, int paramInt1, int paramInt2, Intent paramIntent) {
		WX_StatSDK.getInstance().onActivityResult(paramContext, paramInt1, paramInt2, paramIntent);
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		WX_StatSDK.getInstance().onNewIntent(paramIntent);
	}

	@Override
	public void setWXExitCallback(WXExitCallback paramExitCallback) {
		WX_StatSDK.getInstance().setWXExitCallback(paramExitCallback);
	}

}
