/*
 * Checks the launch path. SplashActivity shows a coloured view in its content. After two seconds
 * of main-looper time, it starts MainActivity with the launching intent's data URI as the
 * pullupInfo extra, then finishes. Setting up MainActivity with that intent makes WX_StatBaseSDK's
 * user manager the FENNORIA singleton.
 */
package com.lanbevex.xmb.xinxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.wx.onekeysdk.proxy.stat.WX_StatBaseSDK;

import cn.FENNORIA.FENNORIA_UserManagerImpl;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensMainActivityWhoseInitMakesTheChannelUserManager() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("xinxing://open?from=push"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(0xFFFF8C00, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Advancing the main looper two seconds runs the posts that are due in that span; the
        // splash's switch to MainActivity must fall within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The whole launch URI, query included, is handed on as a string extra.
        assertEquals("xinxing://open?from=push", next.getStringExtra("pullupInfo"));
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(WX_StatBaseSDK.mUserManager instanceof FENNORIA_UserManagerImpl);
        // Equality with getInstance shows that the installed manager is the singleton itself;
        // AppTestBase clears that singleton before each test.
        assertEquals(FENNORIA_UserManagerImpl.getInstance(), WX_StatBaseSDK.mUserManager);
    }
}
