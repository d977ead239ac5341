/*
 * Singleton entry point for the game, built on WX_CommonGameProxy with a WXStateActivityStub. Its
 * applicationInit first fills the channel constants from the manifest. It then loads that
 * channel's user manager by reflection before handing over to the parent's initialization.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;

import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

/**
 * 游戏调用的入口（单例）
 */
public class WX_GameProxy extends WX_CommonGameProxy {
    private static final String TAG = "WX";
    private static WX_GameProxy instance;

    private WX_GameProxy() {
        super(new WXStateActivityStub());
    }

    public static WX_GameProxy getInstance() {
        if (instance == null) {
            instance = new WX_GameProxy();
        }
        return instance;
    }

    /**
     * 从manifest读取渠道配置，加载渠道的主控制文件，再初始化SDK
     */
    @Override
    public void applicationInit(Activity activity) {
        Constants.V5ChannelName = WXUtils.getV5Channel(activity);
        Constants.V5Appid = WXUtils.getManifestMeta(activity, "V5Appid");
        Constants.V5_CONFIG_FILENAME = WXUtils.getManifestMeta(activity, "V5_CONFIG_FILENAME");
        try {
            // Must run after the constants above are set, because the class name is built from
            // V5ChannelName. A failure here is only logged, and super.applicationInit still runs.
            setUserManager((WX_UserManager) WXUtils.getMainClassByChannelName());
        } catch (Exception e) {
            MLog.e(TAG, "WX_GameProxy-->读取渠道主控制文件失败:" + e);
        }
        super.applicationInit(activity);
    }
}
