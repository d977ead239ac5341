package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 生命周期代理接口
 *
 */
public interface WXActivityStub {

	/**
	 * 初始化SDK，需要与游戏的Application生命同步
	 * @param activity
	 */
	public void applicationInit(Activity activity);
	
	/**
	 * 游戏onCreate同步回调
	 * @param activity
	 */
	public void onCreate(Activity activity);
	
	/**
	 * 游戏onStop同步回调
	 * @param activity
	 */
	public void onStop(Activity activity);
	
	/**
	 * 游戏onResume同步回调
	 * @param activity
	 */
	public void onResume(Activity activity);
	
	/**
	 * 游戏onPause同步回调
	 * @param activity
	 */
	public void onPause(Activity activity);
	
	/**
	 * 游戏onStart同步回调
	 * @param activity
	 */
	public void onStart(Activity activity);
	
	/**
	 * 游戏onRestart同步回调
	 * @param activity
	 */
	public void onRestart(Activity activity);
	
	/**
	 * 游戏onDestroy同步回调
	 * @param activity
	 */
	public void onDestroy(Activity activity);
	
	/**
	 * Application的destroy
	 * @param activity
	 */
	public void applicationDestroy(Activity activity);
	
	/**
	 * onActivityResult结果回调
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
	
	/**
	 * 游戏onNewIntent同步回调
	 * @param intent
	 */
	public void onNewIntent(Intent intent);
	/**
	 * 设置退出回调
	 * @param paramExitCallback 退出监听回调
	 */
	public void setWXExitCallback(WXExitCallback paramExitCallback);
}
