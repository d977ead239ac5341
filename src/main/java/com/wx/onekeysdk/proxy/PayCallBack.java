/*
 * Single-method callback that delivers a payment's integer result code and a message.
 */
package com.wx.onekeysdk.proxy;

/**
 * 支付结果回调：0成功，1失败，-1取消
 */
public interface PayCallBack {

    public void onPayCallback(int resultCode, String resultMessage);
}
