/*
 * Verifies a user's login with the server. checkLogin builds a JSON body from the user's token,
 * user id and extra parameter plus the Constants.V5Appid product code, and posts it through
 * HttpUtils to Constants.URL_CHECKLOGIN. The reply comes back asynchronously through a
 * UrlRequestCallBack and is reported through the caller's DoAfter. Success is reported only when
 * the response's code field equals "0000"; request exceptions, other codes and response parse
 * errors go to afterFailed. The Activity given to the constructor is used for every post.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;

import com.wx.onekeysdk.proxy.utils.CallBackResult;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.HttpUtils;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.proxy.utils.UrlRequestCallBack;

import org.json.JSONObject;

public class WXCheckReLogin {
    private Activity mActivity;
    private HttpUtils mHttpUtils;
    protected static final String TAG = "WX";

    public WXCheckReLogin(Activity paramActivity) {
        this.mActivity = paramActivity;
        mHttpUtils = new HttpUtils();
    }

    /**
     * mWXUser must not be null, since its getters are read before the request is sent; afterFailed
     * receives the response's backString in every failure case, and an Exception only when reading
     * the response threw.
     */
    public void checkLogin(final WXUser mWXUser, final DoAfter<String> doAfter) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("produceCode", Constants.V5Appid);
            jsonObj.put("token", mWXUser.getToken());
            jsonObj.put("userId", mWXUser.getUserId());
            jsonObj.put("extraParam", mWXUser.getExtraParam());
            jsonObj.put("isDebug", "false");
        } catch (Exception e1) {
            MLog.d(TAG, "WXCheckReLogin-->Exception");
        }
        mHttpUtils.doPost(mActivity, Constants.URL_CHECKLOGIN, jsonObj, new UrlRequestCallBack() {

            @Override
            public void urlRequestStart(CallBackResult paramCallBackResult) {
                MLog.d(TAG, "WXCheckReLogin-->urlRequestStart");
            }

            @Override
            public void urlRequestException(CallBackResult paramCallBackResult) {
                MLog.d(TAG, "WXCheckReLogin-->urlRequestException");
                doAfter.afterFailed(paramCallBackResult.backString, null);
            }

            @Override
            public void urlRequestEnd(CallBackResult paramCallBackResult) {
                MLog.d(TAG, "WXCheckReLogin-->result.obj:" + paramCallBackResult.obj);
                if (paramCallBackResult != null) {
                    try {
                        // A response with a null obj or from a different URL calls neither
                        // afterSuccess nor afterFailed.
                        if (paramCallBackResult.obj != null && Constants.URL_CHECKLOGIN.equals(paramCallBackResult.url)) {
                            JSONObject checkLoginJson = new JSONObject(paramCallBackResult.obj.toString());
                            // getString throws when code is absent, which lands in the catch below
                            // and reports afterFailed together with that exception.
                            String resCode = checkLoginJson.getString("code");
                            if (resCode.equals("0000")) {
                                doAfter.afterSuccess(paramCallBackResult.backString);
                                MLog.d(TAG, "afterSuccess：" + paramCallBackResult.backString);
                            } else {
                                doAfter.afterFailed(paramCallBackResult.backString, null);
                                MLog.d(TAG, "afterFailed：" + paramCallBackResult.backString + ",resCode:" + resCode);
                            }
                        }
                    } catch (Exception e) {
                        doAfter.afterFailed(paramCallBackResult.backString, e);
                        MLog.d(TAG, "Exception-->afterFailed：" + paramCallBackResult.backString);
                    }
                }
            }
        }, null);
    }

}
