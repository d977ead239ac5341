/*
 * Provides the shared base for user managers. It acts both as the WX_UserManager that the game
 * proxy drives and as a WX_UserListener, relaying login success, login failure and logout to the
 * game's listener stored by setUserListener. Subclasses supply payment and quitting through
 * doStartPay and doSdkQuit, which doPay and exit wrap. setUserListener must run before any login
 * event, since the relays call the stored listener directly.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;

import com.wx.onekeysdk.proxy.stat.WX_StatBaseSDK;
import com.wx.onekeysdk.proxy.utils.MLog;

public abstract class WX_UserManagerBase extends WX_StatBaseSDK implements WX_UserListener, WX_UserManager {
	protected static final String TAG = "WX";
	private Activity mActivity;
	private WX_UserListener mUserListener;

	public WX_UserListener getUserListener() {
		return this;
	}

	@Override
	public void setUserListener(Activity activity,WX_UserListener userListener) {
		this.mActivity = activity;
		this.mUserListener = userListener;
	}

	@Override
	public void doPay(Activity activity, int amount, String gameOrderId, String appExtInfo, String callBackUrl, PayCallBack payCallBack) {
		// The fourth WXPayParams argument is always an empty string when a payment starts through
		// doPay.
		WXPayParams payParams = new WXPayParams(amount, gameOrderId, appExtInfo, "", callBackUrl, payCallBack);
		doStartPay(activity, payParams);
	}

	@Override
	public void onLoginSuccess(WXUser user, Object extra) {
		MLog.d(TAG, "Other SDK onLoginSuccess:mActivity:"+this.mActivity);
		MLog.d(TAG, "paramUser.getUserID:"+user.getUserId()+", paramUser.getToken:"+user.getToken()+", getExtraParam:"+user.getExtraParam()+", getChannelUsername"+user.getChannelUserName()+", getChannelUserId"+user.getChannelUserId());
		mUserListener.onLoginSuccess(user, extra);
		MLog.d(TAG, " SDK onLoginSuccess End");
	}

	@Override
	public void onLoginFailed(String message, Object extra) {
		MLog.d(TAG, "已经执行onLoginFailed");
		mUserListener.onLoginFailed(message, extra);
	}

	@Override
	public void onLogout(Object extra) {
		MLog.d(TAG, "已经执行onlogout");
		// The stored logged-in user is cleared before the game's listener runs, so the listener
		// already sees no user.
		WXUtils.setLoginedUser(null);// 退出清除用户信息
		mUserListener.onLogout(extra);
	}

	@Override
	public void onStart(Activity activity) {
		MLog.d(TAG, "WX_UserManagerBase-->onStart");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		MLog.d(TAG, "WX_UserManagerBase-->onActivityResult");
	}

	@Override
	public void onNewIntent(Intent intent) {
		MLog.d(TAG, "WX_UserManagerBase-->onNewIntent");
	}

	protected abstract void doStartPay(Activity activity, WXPayParams payParams);

	@Override
	public void exit(Activity activity, WXExitCallback exitCallback) {
		MLog.d(TAG, "已经执行exit");
		this.doSdkQuit(activity, exitCallback);
		
	}
	protected abstract void doSdkQuit(Activity activity, WXExitCallback exitCallback);

	
}
