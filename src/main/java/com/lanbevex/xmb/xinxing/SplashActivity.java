/*
 * Shows the SDK splash screen with a background color taken from the manifest, then opens
 * MainActivity and passes along the data of the launching intent.
 */
package com.lanbevex.xmb.xinxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_SplashBaseActivity;

public class SplashActivity extends WX_SplashBaseActivity {
    @Override
    public int getBackgroundColor() {
        // 品牌  启动页背景的颜色
        String colorValue = WXUtils.getManifestMeta(SplashActivity.this, "weixun_channelSplashColor");
        // The manifest value is hex without the '#'. A missing or empty value gives white, and
        // text that Color.parseColor cannot read throws.
        return TextUtils.isEmpty(colorValue) ? Color.WHITE : Color.parseColor("#" + colorValue);
    }

    @Override
    public void onSplashStop() {
        // 闪屏结束进入游戏界面
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // getDataString is null when the app was started without a data URI; it is still put under
        // "pullupInfo". finish removes the splash screen from the back stack.
        String pullupInfo = getIntent().getDataString();
        Bundle bundle = new Bundle() ;
        bundle.putString("pullupInfo",pullupInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
