/*
 * Each constant carries the name of the Unity method that U3DInterface.SendMessage invokes.
 */
package com.obtedex.xmb;

/**
 * 发给Unity的消息，method为Unity中接收的方法名
 */
public enum MessageType {
    ON_LOGIN("OnLogin"),
    ON_LOGOUT("OnLogout");

    public final String method;

    MessageType(String method) {
        this.method = method;
    }
}
