/*
 * Stand-in for Unity's player (the game engine, not rebuilt here). It keeps the activity that made
 * it as currentActivity, as Unity does, and prints and keeps each message that Unity would receive.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Each message Unity received: gameObject, method, message. */
    public static final List<String[]> received = new ArrayList<String[]>();

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only recorded; Unity calls the game object's method.
        System.out.println("[Unity] " + gameObject + "." + method + "(" + message + ")");
        received.add(new String[]{gameObject, method, message});
    }
}
