/*
 * Stand-in for the Nox SDK's logout listener (see NoxSDKPlatform).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> event);
}
