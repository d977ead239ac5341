/*
 * Immutable bundle of one payment's inputs: the amount as an int, the order id, extra info and
 * custom strings, a callback URL, and the PayCallBack to notify. Every field is set once in the
 * constructor and is exposed only through getters. A caller therefore builds a new instance for
 * each payment.
 */
package com.wx.onekeysdk.proxy;

/**
 * 支付参数
 */
public class WXPayParams {
    private int amount;
    private String gameOrderId;
    private String appExtInfo;
    private String customParam;
    private String callBackUrl;
    private PayCallBack payCallBack;

    public WXPayParams(int amount, String gameOrderId, String appExtInfo, String customParam, String callBackUrl, PayCallBack payCallBack) {
        this.amount = amount;
        this.gameOrderId = gameOrderId;
        this.appExtInfo = appExtInfo;
        this.customParam = customParam;
        this.callBackUrl = callBackUrl;
        this.payCallBack = payCallBack;
    }

    public int getAmount() {
        return amount;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getAppExtInfo() {
        return appExtInfo;
    }

    public String getCustomParam() {
        return customParam;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }
}
