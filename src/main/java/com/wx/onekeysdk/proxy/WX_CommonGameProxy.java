/*
 * Routes the game's calls to two optional collaborators. Account operations (login, logout,
 * payment, exit, extra data) go to the WX_UserManager given by setUserManager, and apart from
 * setUserListener they are posted to the Activity's UI thread with runOnUiThread. Lifecycle
 * callbacks and setWXExitCallback go straight to the WXActivityStub given to the constructor, on
 * the caller's thread. When the needed collaborator is null the call is dropped and only a debug
 * log is written, so setUserManager must be called, and the stub-taking constructor used, before
 * those calls have any effect.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;

import com.wx.onekeysdk.proxy.utils.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WX_CommonGameProxy implements WX_IGameProxy {
    /**
     * Receives the lifecycle events; it stays null when the no-argument constructor is used, and
     * nothing else in this class sets it.
     */
    private WXActivityStub stub;
    /**
     * The posted Runnables read this field when they run on the UI thread, not when they are
     * created, so they use whichever manager is set at that moment.
     */
    private WX_UserManager userManager;
    /**
     * Holds the _id parsed by the latest setExtData call; only setExtData reads it.
     */
    private String id;
    private static final String TAG = "WX";

    /**
     * Until this is called, login, logout, startPay, exit, setUserListener and setExtData only
     * log.
     */
    public void setUserManager(WX_UserManager paramUserLoginManager) {
        MLog.d(TAG, "已经读取渠道主控制文件成功，当前读取文件=" + paramUserLoginManager);
        this.userManager = paramUserLoginManager;
    }

    public WX_CommonGameProxy() {
    }

    public WX_CommonGameProxy(WXActivityStub stub) {
        this.stub = stub;
    }

    /**
     * The manager call is posted with runOnUiThread, so off the UI thread it runs after this
     * method returns; login returns nothing, and its outcome arrives through the listener set by
     * setUserListener.
     */
    @Override
    public void login(final Activity activity, final Object extra) {
        if (this.userManager != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    userManager.doLogin(activity, extra);
                }
            });
        } else
            MLog.d(TAG, "userManager为null--->login");
    }

    @Override
    public void logout(final Activity activity, final Object extra) {
        if (this.userManager != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    userManager.doLogout(activity, extra);
                }
            });
        } else
            MLog.d(TAG, "userManager为null--->logout");
    }

    /**
     * Unlike the other account calls, this one runs synchronously on the caller's thread.
     */
    @Override
    public void setUserListener(final Activity activity, final WX_UserListener userListener) {
        if (this.userManager != null) {
            this.userManager.setUserListener(activity, userListener);
        } else
            MLog.d(TAG, "userManager为null--->setUserListener");
    }

    /**
     * All payment arguments are captured as finals and passed unchanged to the manager's doPay on
     * the UI thread; amount is not checked here.
     */
    @Override
    public void startPay(final Activity activity, final int amount, final String gameOrderId, final String appExtInfo, final String callBackUrl, final PayCallBack payCallBack) {
        if (this.userManager != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    userManager.doPay(activity, amount, gameOrderId, appExtInfo, callBackUrl, payCallBack);
                }
            });
        } else
            MLog.d(TAG, "userManager为null--->startPay");
    }

    @Override
    public void applicationInit(Activity activity) {
        MLog.d(TAG, "------------->applicationInit");
        if (this.stub != null) {
            MLog.d(TAG, "stub正常--->applicationInit");
            this.stub.applicationInit(activity);
        } else
            MLog.d(TAG, "stub为null--->applicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        if (this.stub != null)
            this.stub.onCreate(activity);
        else
            MLog.d(TAG, "stub为null--->onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        if (this.stub != null)
            this.stub.onStop(activity);
        else
            MLog.d(TAG, "stub为null--->onStop");
    }

    @Override
    public void onResume(Activity activity) {
        if (this.stub != null)
            this.stub.onResume(activity);
        else
            MLog.d(TAG, "stub为null--->onResume");
    }

    @Override
    public void onPause(Activity activity) {
        if (this.stub != null)
            this.stub.onPause(activity);
        else
            MLog.d(TAG, "stub为null--->onPause");
    }

    @Override
    public void onStart(Activity activity) {
        if (this.stub != null)
            this.stub.onStart(activity);
        else
            MLog.d(TAG, "stub为null--->onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        if (this.stub != null)
            this.stub.onRestart(activity);
        else
            MLog.d(TAG, "stub为null--->onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        if (this.stub != null)
            this.stub.onDestroy(activity);
        else
            MLog.d(TAG, "stub为null--->onDestroy");
    }

    @Override
    public void applicationDestroy(Activity activity) {
        if (this.stub != null)
            this.stub.applicationDestroy(activity);
        else
            MLog.d(TAG, "stub为null--->applicationDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (this.stub != null)
            this.stub.onActivityResult(activity, requestCode, resultCode, data);
        else
            MLog.d(TAG, "stub为null--->onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (this.stub != null)
            this.stub.onNewIntent(intent);
        else
            MLog.d(TAG, "stub为null--->onNewIntent");
    }

    @Override
    public void exit(final Activity activity, final WXExitCallback exitCallback) {
        if (this.userManager != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    userManager.exit(activity, exitCallback);
                }
            });
        } else
            MLog.d(TAG, "userManager为null--->exit");
    }

    /**
     * 如果是360渠道，则在_id值等于exitServer或logout的时候，仍交给SDK处理；
     * 如果不是360渠道，在_id值等于exitServer或logout的时候，这里不做操作；
     * 其它_id的值直接把数据传给SDK。
     */
    @Override
    public void setExtData(final Activity activity, final String extData) {
        try {
            // The value under _id is cast to String, so extData must be the text of a JSON object.
            id = (String) new JSONObject(extData).get("_id");
        } catch (JSONException e) {
            // Data without a readable _id takes the "other" branch below, not the previous call's id.
            id = "";
            MLog.d(TAG, "调用上传数据接口时json解析错误:" + e.getCause());
        }
        // Worked cases: on channel QH360, an _id of exitServer or logout is forwarded to the
        // manager. On any other channel, those two ids are dropped with a log. Every other _id,
        // including the empty one left by a parse error, is forwarded on any channel.
        if ((WXUtils.getV5Channel(activity).equals("QH360") && id.equals("exitServer")) ||
                (WXUtils.getV5Channel(activity).equals("QH360") && id.equals("logout"))) {
            MLog.d(TAG, "上传数据接口判断成功,是" + WXUtils.getV5Channel(activity) + "渠道,id为:" + id);
            if (this.userManager != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        userManager.setExtData(activity, extData);
                    }
                });
            } else
                MLog.d(TAG, "userManager为null--->setExtData");
        } else if (id.equals("exitServer") || id.equals("logout")) {
            MLog.d(TAG, "如果不是360渠道，在exitServer或者logout被调用时，这里不做操作");
        } else {
            MLog.d(TAG, "上传数据接口其它情况判断成功,是" + WXUtils.getV5Channel(activity) + "渠道,id为:" + id);
            if (this.userManager != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        userManager.setExtData(activity, extData);
                    }
                });
            } else
                MLog.d(TAG, "userManager为null--->setExtData");
        }
    }

    /**
     * Exit callbacks set here go to the stub, not the user manager; exit() takes its own callback
     * and passes it to the manager instead.
     */
    @Override
    public void setWXExitCallback(WXExitCallback paramExitCallback) {
        if (this.stub != null)
            this.stub.setWXExitCallback(paramExitCallback);
        else
            MLog.d(TAG, "stub为null--->setWXExitCallback");
    }
}
