/*
 * Logs a message, then forwards it to Unity, addressed to the object named in gameObject and to
 * the method carried by the MessageType. gameObject is a mutable static, so changing it redirects
 * every later message.
 */
package com.obtedex.xmb;

import com.unity3d.player.UnityPlayer;

/**
 * 向Unity发送消息
 */
public class U3DInterface {
    // Unity中接收SDK消息的GameObject
    public static String gameObject = "SDKManager";

    public static void SendMessage(MessageType type, String msg) {
        CommonBaseActivity.Print("SendMessage: " + type + " : " + msg);
        UnityPlayer.UnitySendMessage(gameObject, type.method, msg);
    }
}
