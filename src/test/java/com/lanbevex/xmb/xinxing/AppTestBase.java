package com.lanbevex.xmb.xinxing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bignox.sdk.NoxSDKPlatform;
import com.unity3d.player.UnityPlayer;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.utils.Constants;

import cn.FENNORIA.FENNORIA_UserManagerImpl;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import v5server.V5Server;

/**
 * Runs each test on a new game proxy and channel user manager, with Constants' V5 addresses pointed at a V5
 * stand-in of its own on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected V5Server server;

    @Before
    public void setUpApp() throws Exception {
        // Clears the static singletons so getInstance builds new ones for this test, instead of
        // keeping the previous test's user manager and proxy.
        Field instance = FENNORIA_UserManagerImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field proxy = WX_GameProxy.class.getDeclaredField("instance");
        proxy.setAccessible(true);
        proxy.set(null, null);
        // These lists and the consume status are static, so whatever an earlier test recorded or
        // set would otherwise carry over.
        UnityPlayer.received.clear();
        NoxSDKPlatform.calls.clear();
        NoxSDKPlatform.setConsumeStatus(NoxSDKPlatform.UNPAID);
        // Constants' own password makes the digests the app sends match the server's.
        startServer(Constants.V5ONESDK_PWD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Replaces the V5 stand-in with a new one, which knows no user and checks digests with this password. */
    protected void startServer(String password) throws Exception {
        // The new server has no users, so a userId or token issued before this call is unknown to
        // it.
        if (server != null) {
            server.stop();
        }
        server = new V5Server(Constants.V5ONESDK_ACCOUNT, password);
        String address = server.start();
        // Both URLs are static fields, repointed to the new port on each start.
        Constants.URL_GET_TOKEN = address + "/sdk_service/process";
        Constants.URL_CHECKLOGIN = address + "/game_service/check_login";
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Unity's login, waiting until Unity has received the user. */
    protected static void login(MainActivity main) throws InterruptedException {
        main.Login();
        waitFor("ON_LOGIN", () -> lastToUnity("OnLogin") != null);
    }

    protected static String lastNoxCall() {
        // Assumes at least one call was recorded; on an empty list get(-1) throws.
        return NoxSDKPlatform.calls.get(NoxSDKPlatform.calls.size() - 1);
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms sleep give the ten seconds, not counting the time spent idling.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper, so callbacks posted there from other
            // threads can make done true.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The last message Unity received through this method, or null. */
    protected static String[] lastToUnity(String method) {
        for (int i = UnityPlayer.received.size() - 1; i >= 0; i--) {
            // Index 1 is the method; each entry is gameObject, method, message.
            if (UnityPlayer.received.get(i)[1].equals(method)) {
                return UnityPlayer.received.get(i);
            }
        }
        return null;
    }
}
