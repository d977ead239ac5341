/*
 * Stand-in for the Nox SDK's app entity (see NoxSDKPlatform).
 */
package com.bignox.sdk.export.entity;

public class KSAppEntity {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", appKey=" + appKey;
    }
}
