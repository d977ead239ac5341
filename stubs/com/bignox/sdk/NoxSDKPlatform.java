/*
 * Stand-in for the Nox channel SDK (sign-in and billing services, not rebuilt here). Init answers
 * 1005 (success); login answers 0 with a uid and access token it makes; logout answers 0; a
 * consume (payment) is printed and answered unpaid, 1509, unless a test's own call set another
 * status. It keeps the registered logout listener; logoutInChannelWindow, for a test's or the
 * start's own call only, stands for the player logging out in the channel's window and answers
 * that listener with 0. It prints and keeps each call it was asked.
 */
package com.bignox.sdk;

import android.content.Context;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NoxSDKPlatform {
    public static final int UNPAID = 1509;
    /** Each call the SDK was asked, in order. */
    public static final List<String> calls = new ArrayList<String>();
    private static NoxSDKPlatform instance;
    private static int consumeStatus = UNPAID;
    private static int users;
    private OnLogoutListener logoutListener;

    public static void init(KSAppEntity appInfo, Context context, OnInitListener listener) {
        asked("init " + appInfo);
        listener.finish(new NoxEvent<KSAppEntity>(1005, appInfo));
    }

    public static NoxSDKPlatform getInstance() {
        if (instance == null) {
            instance = new NoxSDKPlatform();
        }
        return instance;
    }

    /** For a test's own call only: the status that the next consumes answer. */
    public static void setConsumeStatus(int status) {
        consumeStatus = status;
    }

    public void registerLogoutListener(OnLogoutListener listener) {
        asked("registerLogoutListener");
        logoutListener = listener;
    }

    /** For a test's or the start's own call only: the player logs out in the channel's window. */
    public void logoutInChannelWindow() {
        asked("logoutInChannelWindow");
        logoutListener.finish(new NoxEvent<KSUserEntity>(0, null));
    }

    public void noxLogin(OnLoginListener listener) {
        KSUserEntity user = new KSUserEntity("nox" + (++users), UUID.randomUUID().toString());
        asked("noxLogin -> uid=" + user.getUid() + " token=" + user.getAccessToken());
        listener.finish(new NoxEvent<KSUserEntity>(0, user));
    }

    public void noxLogout(OnLogoutListener listener) {
        asked("noxLogout");
        listener.finish(new NoxEvent<KSUserEntity>(0, null));
    }

    public void noxConsume(KSConsumeEntity order, OnConsumeListener listener) {
        asked("noxConsume " + order + " -> " + consumeStatus);
        listener.finish(new NoxEvent<KSConsumeEntity>(consumeStatus, order));
    }

    public void noxPause() {
        asked("noxPause");
    }

    public void noxResume() {
        asked("noxResume");
    }

    public void noxDestroy() {
        asked("noxDestroy");
    }

    private static void asked(String call) {
        System.out.println("[Nox] " + call);
        calls.add(call);
    }
}
