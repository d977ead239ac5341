/*
 * Declares the entry contract between the game and the SDK: account operations (login, logout,
 * listener, payment, exit and extra-data upload) plus the Activity and Application lifecycle
 * callbacks that the game forwards from its own Activity. The lifecycle methods mirror
 * WXActivityStub's, so an implementation can relay them one to one.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * 中心入口接口
 *
 */
public interface WX_IGameProxy {

	public void login(final Activity activity, final Object extra);

	public void logout(final Activity activity, final Object extra);

	public void setUserListener(final Activity activity, final WX_UserListener userListener);

	/**
	 * amount is a plain int with no unit given here; the implementation shown passes it on
	 * unchanged.
	 */
	public void startPay(final Activity activity, final int amount, final String gameOrderId, final String appExtInfo, final String callBackUrl, final PayCallBack payCallBack);

	void applicationInit(Activity activity);

	void onCreate(Activity activity);

	void onStop(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);

	void applicationDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

	void onNewIntent(Intent intent);
	
	public void exit(Activity activity,WXExitCallback exitCallback);	// 退出

	public void setExtData(Activity activity,String extData);	// 本地上传

	public void setWXExitCallback(WXExitCallback paramExitCallback);
}
