/*
 * Stand-in for the Nox SDK's order entity (see NoxSDKPlatform).
 */
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {
    private String goodsTitle;
    private String goodsOrderId;
    private long orderCoin;
    private String notifyUrl;

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public void setOrderCoin(long orderCoin) {
        this.orderCoin = orderCoin;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        return "goodsTitle=" + goodsTitle + ", goodsOrderId=" + goodsOrderId + ", orderCoin=" + orderCoin + ", notifyUrl=" + notifyUrl;
    }
}
