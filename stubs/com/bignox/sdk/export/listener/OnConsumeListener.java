/*
 * Stand-in for the Nox SDK's consume listener (see NoxSDKPlatform).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> event);
}
