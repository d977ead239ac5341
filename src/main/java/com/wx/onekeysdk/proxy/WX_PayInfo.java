/*
 * Mutable holder for a channel payment request, filled field by field through setters. Every value
 * is kept as a string, including the money amount and the exchange rate.
 */
package com.wx.onekeysdk.proxy;

/**
 * 渠道支付信息
 */
public class WX_PayInfo {
    private String accessToken;
    private String qihooUserId;
    /**
     * Held as text, so any numeric formatting must be done by the caller before setting it.
     */
    private String moneyAmount;
    private String exchangeRate;
    private String productName;
    private String notifyUri;
    private String appName;
    private String appUserName;
    private String appUserId;
    private String appExt1;
    private String appOrderId;

    /**
     * None of the setters validates its input, and a field that is never set stays null.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setQihooUserId(String qihooUserId) {
        this.qihooUserId = qihooUserId;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppExt1(String appExt1) {
        this.appExt1 = appExt1;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }
}
