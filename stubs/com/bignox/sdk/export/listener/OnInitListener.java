/*
 * Stand-in for the Nox SDK's init listener (see NoxSDKPlatform).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
