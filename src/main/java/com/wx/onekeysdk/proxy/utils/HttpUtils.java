/*
 * Sends JSON POST requests through Volley and builds the signed login and order requests for the
 * SDK server. doPost stores the callback, the parser and a fresh CallBackResult in fields, and the
 * two listeners read those fields when Volley answers. An instance therefore handles one request
 * at a time, because a second doPost replaces the state of the first. The static builders stamp
 * each message with a time-based messageId and transTime, fill fields from Constants and the
 * caller's objects, and sign the body with an MD5 digest.
 */
package com.wx.onekeysdk.proxy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.wx.onekeysdk.proxy.WXPayParams;
import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class HttpUtils {

    private final static String TAG = "WX";
    private Context mContext;
    private RequestQueue mQueue;

    private UrlRequestCallBack urlRequestCallBack = null;
    private CallBackResult result;
    /**
     * Runs on success. It fills result.obj with the parsed ResponseResultVO when a parser was
     * given, or otherwise with the raw JSON text. It leaves tag at the 0 set in doPost, then hands
     * the result to urlRequestEnd.
     */
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) { // 处理响应
            // Each doPost creates its own queue, so stopping it here ends that queue's threads
            // once its single request has finished.
            mQueue.stop();// 请求已结束，停止队列线程
            if (urlRequestCallBack != null) {
				if (parse != null) {
				    ResponseResultVO rrv = parse.parseJsonByUrl(response.toString()); //网络请求返回jonson数据
		                    result.obj = rrv;
				} else {
				    result.obj = response.toString();
				}

                result.backString = response.toString();
                MLog.d(TAG,"onResponse-->result.backString="+result.backString);
                urlRequestCallBack.urlRequestEnd(result);
            } else {
                ToastUtils.show(mContext, "网络请求回调为空");
            }
        }
    };
    Response.ErrorListener errorlistener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) { // 处理错误
            mQueue.stop();// 请求已结束，停止队列线程
            if (urlRequestCallBack != null) {
                // -1 marks failure for urlRequestException, against the 0 that doPost sets before
                // sending; backString takes the Volley error message, which can be null.
                result.tag = -1;
                result.backString = error.getMessage();
                MLog.d(TAG,"onErrorResponse-->result.backString="+result.backString);
                urlRequestCallBack.urlRequestException(result);

            }
        }
    };
    private IJsonParse parse;

    /**
     * 以POST方式发送json请求
     *
     * @param context
     * @param url     请求的URL地址
     * @param json    请求的数据
     */
    public void doPost(Context context, String url, JSONObject json, UrlRequestCallBack mUrlRequestCallBack, IJsonParse mParse) {
        mContext = context;
        // An empty or null url returns before any callback fires, so urlRequestStart is never
        // called for it.
        if (TextUtils.isEmpty(url))
            return;
        this.urlRequestCallBack = mUrlRequestCallBack;
        this.parse = mParse;

        // result exists only when a callback was given, which is why both listeners check the
        // callback before touching result; json must be non-null here because its text is copied
        // into result.param.
        if (urlRequestCallBack != null) {
            result = new CallBackResult();
            result.tag = 0;
            result.url = url;
            result.param = json.toString();
            urlRequestCallBack.urlRequestStart(result);
        }

        try {
            JsonObjectRequest jr = new JsonObjectRequest(
                    Request.Method.POST, url,
                    json, listener, errorlistener); // volley 提供的方法
            MLog.d(TAG,"requestUrl=" + url);
            mQueue = Volley.newRequestQueue(context);// 实例化请求
            mQueue.add(jr);// 加入请求队列
            mQueue.start();// 开始请求
        } catch (Exception e) {
            // Failures while building or queueing the request only show a toast; neither
            // urlRequestEnd nor urlRequestException is called for them.
            ToastUtils.show(mContext, "网络交互异常doPost");
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param ctx
     * @return
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cwjManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cwjManager.getActiveNetworkInfo();

        // A missing active network and a network that is not connected both count as unavailable.
        if (networkinfo == null || !networkinfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * 封装创建用户请求的json
     *
     * @param mUserInfoVo 用户数据
     */
    @SuppressLint("SimpleDateFormat")
    public static JsonGenerator getLoginInfoRequest(WX_UserInfoVo mUserInfoVo) {
        //生成消息id（messageId）
        SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyyMMddHHmmssSSS" + WXUtils.createRandomText());
        // The pattern starts with yyyyMMddHHmmssSSS, so messageId begins with 17 date digits
        // followed by the random text; its first 14 characters, which end at the second, become
        // transTime.
        String messageId = myFmt1.format(new Date());
        String transTime = messageId.subSequence(0, 14).toString();

        JsonGenerator json1 = new JsonGenerator();
        json1.add("partnerId", Constants.V5ONESDK_ACCOUNT);
        json1.add("messageId", messageId);
        json1.add("transTime", transTime);
        json1.add("transType", TRANSTYPE.CREATE_USER.toString()); // 消息类型
        json1.add("channelType", Constants.V5ChannelName);
        /////////////////////start封装body//////////////////////
        JsonGenerator json_body = new JsonGenerator();
        json_body.add("isDebug", Constants.V5ONESDK_isDebug);
        json_body.add("token", mUserInfoVo.getToken());
        json_body.add("produceCode", Constants.V5Appid);
        json_body.add("channelUserId", mUserInfoVo.getChannelUserId());

        // 华为用户名去掉反斜杠
        if (Constants.V5ChannelName.equals("HUAWEI")) {
            String cname=mUserInfoVo.getChannelUserName();
            if (cname.indexOf("\\")!=-1) {
                cname=cname.replace("\\","");
            }
            json_body.add("channelUserName", cname);

        }else{
            json_body.add("channelUserName", mUserInfoVo.getChannelUserName());
        }
      json_body.add("extraParam", mUserInfoVo.getExtraParam());

        json_body.add("imei", SimResolve.imei);
        json_body.add("mac", SimResolve.macAddress);
        json_body.add("bid", Constants.V5_BID);


        json1.add("body", json_body.toInnerString());

        // The digest is an MD5, over UTF-8, of the account, password, transTime and body text
        // joined by #. It is computed after every body field has been added, so a field added
        // later would not be covered.
        String s = Constants.V5ONESDK_ACCOUNT + "#"+Constants.V5ONESDK_PWD+ "#" + transTime + "#"
                + json_body.toString();
        String digest = MD5Utils.encodeString(s, "utf-8");
        json1.add("digest", digest);

        ///////////////////end封装body///////////////////////////
        return json1;
    }

    /**
     * 封装创建订单数据
     *
     * @param mPayParams
     * @param mUserInfoVo
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static JsonGenerator getPayInfoRequest(WXPayParams mPayParams, WX_UserInfoVo mUserInfoVo) {
        //生成消息id（messageId）
        SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyyMMddHHmmssSSS" + WXUtils.createRandomText());
        String messageId = myFmt1.format(new Date());
        // Uses the same messageId and transTime scheme as getLoginInfoRequest; transTime is reused
        // below as orderTime.
        String transTime = messageId.subSequence(0, 14).toString();

        JsonGenerator json1 = new JsonGenerator();
        json1.add("partnerId", Constants.V5ONESDK_ACCOUNT);
        json1.add("messageId", messageId);
        json1.add("transTime", transTime);
        json1.add("transType", TRANSTYPE.CREATE_ORDER.toString()); // 消息类型
        json1.add("channelType", Constants.V5ChannelName);
        /////////////////////start封装body//////////////////////
        JsonGenerator json_body = new JsonGenerator();
        json_body.add("isDebug", Constants.V5ONESDK_isDebug);
        json_body.add("produceCode", Constants.V5Appid);
        json_body.add("gameOrderId", mPayParams.getGameOrderId());
        json_body.add("userId", mUserInfoVo.getUserId());
        json_body.add("bid", Constants.V5_BID);
        json_body.add("amount", String.valueOf(mPayParams.getAmount()));
        json_body.add("orderTime", transTime);
        json_body.add("customParam", mPayParams.getCustomParam());
        // appExt由CP传入，可为空
        if (!TextUtils.isEmpty(mPayParams.getAppExtInfo())) {
            json_body.add("appExt", mPayParams.getAppExtInfo());
        } else {

            MLog.d(TAG,"CP用户没有传入appExt");
        }
        json_body.add("callbackUrl", mPayParams.getCallBackUrl());


        json1.add("body", json_body.toInnerString());

        // Signed the same way as the login request, over the body once callbackUrl, its last
        // field, is in place.
        String s = Constants.V5ONESDK_ACCOUNT + "#"+ Constants.V5ONESDK_PWD+"#" + transTime + "#"
                + json_body.toString();
        String digest = MD5Utils.encodeString(s, "utf-8");
        json1.add("digest", digest);
        ///////////////////end封装body///////////////////////////
        return json1;
    }


}
