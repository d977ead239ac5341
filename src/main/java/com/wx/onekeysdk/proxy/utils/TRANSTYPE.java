/*
 * Two message types for the server: creating a user and creating an order.
 */
package com.wx.onekeysdk.proxy.utils;

/**
 * V5服务端消息类型
 */
public enum TRANSTYPE {
    CREATE_USER, CREATE_ORDER
}
