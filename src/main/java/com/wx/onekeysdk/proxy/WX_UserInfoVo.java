/*
 * Holds a user and order record returned by the server, serializable and filled from JSON by
 * parseJson through ParseBaseVo's getString and getInt helpers. parseJsonString takes a raw login
 * response and checks its code field. On success it delegates to WX_UserInfoParser; otherwise it
 * returns an otherwise empty instance carrying an error message. Before parsing, every string
 * field reads as an empty string, so isValid is false until a userId is set.
 */
package com.wx.onekeysdk.proxy;

import android.text.TextUtils;

import com.wx.onekeysdk.proxy.utils.ParseBaseVo;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WX_UserInfoVo extends ParseBaseVo implements Serializable {
	private static final long serialVersionUID = -5447092279428340530L;

	private String userId = "";

	private String channelUserId = "";

	private String channelUserName = "";

	private String extraParam = "";

	private String token = "";

	private String v5OrderId = "";

	private String gameOrderId = "";

	private String customInfo = "";

	private String errorMessage = "";
	
	private String balance = "";
	
	private String giveBalance = "";
	
	private boolean isHaveV5Pay = false;
	
	
	
	@Override
	public void parseJson(JSONObject json){
		userId = getString(json, "userId");
		channelUserId = getString(json, "channelUserId");
		channelUserName = getString(json, "channelUserName");
		extraParam = getString(json, "extraParam");
		token = getString(json, "token");
		v5OrderId = getString(json, "v5OrderId");
		gameOrderId = getString(json, "gameOrderId");
		customInfo = getString(json, "customInfo");
		balance = getString(json, "balance");
		giveBalance = getString(json, "giveBalance");
		// switchV5Pay is read as an int and only the value 1 turns the pay switch on; any other
		// value, 0 for example, leaves isSwitch false.
		int s = getInt(json, "switchV5Pay");
		isHaveV5Pay=(s==1);
	
	}
	
	public boolean isSwitch(){
		return isHaveV5Pay;
	}

	/**
	 * V5登录接口：返回用户的结果信息
	 * @param jsonString
	 * @return
	 */
	public static WX_UserInfoVo parseJsonString(String jsonString) {
		// Outcomes: null or empty text returns null; code "0000" returns the object the parser
		// produced; any other code returns a fresh instance whose errorMessage is, for code 1001
		// and message msg, "[1001]:msg"; malformed JSON returns a fresh instance carrying the
		// exception's message.
		WX_UserInfoVo result = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				result = new WX_UserInfoVo();
				JSONObject json = new JSONObject(jsonString);
				String errorCode = json.optString("code");
				if ("0000".equals(errorCode)) { //成功的
					//解析登录后的用户信息
					WX_UserInfoParser parser = new WX_UserInfoParser();
					// The whole response text is parsed again by WX_UserInfoParser, and its obj,
					// cast to this type, replaces the instance created above.
					ResponseResultVO rrv=parser.parseJsonByUrl(jsonString);
					result = (WX_UserInfoVo)rrv.obj;
				}else{
					String msg = json.optString("message");
					String errorMsg = "[" + errorCode + "]:" + msg;
					result.setErrorMessage(errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result.setErrorMessage(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * A record is valid only when userId is non-empty, so error results from parseJsonString,
	 * which keep the default empty userId, are invalid.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(userId);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	public String getExtraParam() {
		return extraParam;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getV5OrderId() {
		return v5OrderId;
	}

	public void setV5OrderId(String v5OrderId) {
		this.v5OrderId = v5OrderId;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getGiveBalance() {
		return giveBalance;
	}

	public void setGiveBalance(String giveBalance) {
		this.giveBalance = giveBalance;
	}

	@Override
	public String toString() {
		return "WX_UserInfoVo [userId=" + userId + ", channelUserId="
				+ channelUserId + ", channelUserName=" + channelUserName
				+ ",extraParam=" + extraParam + ", token=" + token
				+ ", v5OrderId=" + v5OrderId + ", gameOrderId=" + gameOrderId
				+ ", customInfo=" + customInfo + ", errorMessage="
				+ errorMessage + ", balance=" + balance + ", giveBalance="
				+ giveBalance + "]";
	}

	public void setSwitch(boolean b) {
		this.isHaveV5Pay=b;		
	}
	
}
