/*
 * JUnit tests of the account flows. They cover a login reaching the server and then Unity, logout
 * from the game and from the channel's window, refused and unreachable logins, recovery after a
 * server error, and how the login request's digest is built. startMain, login, lastNoxCall,
 * lastToUnity, startServer, waitFor and server are inherited from AppTestBase.
 */
package com.lanbevex.xmb.xinxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bignox.sdk.NoxSDKPlatform;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;
import com.wx.onekeysdk.proxy.WX_UserListener;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.HttpUtils;

import cn.FENNORIA.FENNORIA_UserManagerImpl;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Test
    public void loginReachesTheServerAndSendsTheUserToUnity() throws Exception {
        MainActivity main = startMain();
        login(main);

        String noxLogin = lastNoxCall();
        // Adding 7 skips the length of " token=", leaving the rest of the recorded call as the
        // token.
        String token = noxLogin.substring(noxLogin.indexOf(" token=") + 7);
        assertEquals(36, token.length());
        // Element 2 of the recorded OnLogin message must be the query-style login text carrying
        // that same token.
        assertEquals("r=xinxing&uid=100001&token=" + token + "&produceCode=100235&extraParam=", lastToUnity("OnLogin")[2]);
    }

    @Test
    public void logoutTellsUnity() throws Exception {
        MainActivity main = startMain();
        login(main);

        main.LoginOut();
        assertEquals("noxLogout", lastNoxCall());
        String[] logout = lastToUnity("OnLogout");
        assertNotNull(logout);
        // OnLogout is sent with a null value in element 2.
        assertNull(logout[2]);
    }

    @Test
    public void logoutInTheChannelWindowTellsUnityAndStopsPay() throws Exception {
        MainActivity main = startMain();
        login(main);

        NoxSDKPlatform.getInstance().logoutInChannelWindow();
        assertNotNull(lastToUnity("OnLogout"));
        main.Pay("6 元宝 serverId=1 1001");
        // After the channel-side logout, Pay must be refused with this toast instead of reaching
        // the channel.
        assertEquals("用户已经登出，请重新登录后再支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrUnreachableLoginFailsWithoutTellingUnity() throws Exception {
        MainActivity main = startMain();
        final List<String> failures = new ArrayList<String>();
        WX_GameProxy.getInstance().setUserListener(main, new WX_UserListener() {
            public void onLoginSuccess(WXUser user, Object extra) {
                failures.add("success " + user.getUserId());
            }

            public void onLoginFailed(String message, Object extra) {
                failures.add(message);
            }

            public void onLogout(Object extra) {
            }
        });

        // A server started with a different password makes the login fail with the server's
        // "digest error" message.
        startServer("another password");
        main.Login();
        waitFor("the refusal", () -> !failures.isEmpty());
        assertEquals("digest error", failures.get(0));

        // Stopping the server turns the next login into a network failure, reported both to the
        // listener and as a toast.
        server.stop();
        main.Login();
        waitFor("the network error", () -> failures.size() > 1);
        assertEquals("亲，网络异常，请重新登录", failures.get(1));
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Exactly two entries show that onLoginSuccess never fired and that each failure was
        // reported once.
        assertEquals(2, failures.size());
    }

    @Test
    public void loginWorksAgainAfterAServerError() throws Exception {
        MainActivity main = startMain();
        // Reports a server error first; the login that follows must still succeed.
        FENNORIA_UserManagerImpl.getInstance().onGotError(0);
        login(main);
    }

    @Test
    public void digestIsTheMd5OfTheBodyTextSent() throws Exception {
        WX_UserInfoVo user = new WX_UserInfoVo();
        user.setToken("t/1");
        user.setChannelUserId("nox9");
        // The request is serialized and parsed again, so the test sees only what would be sent.
        JSONObject request = new JSONObject(HttpUtils.getLoginInfoRequest(user).toString());
        String body = request.getString("body");
        assertEquals("t/1", new JSONObject(body).getString("token"));

        // Rebuilds the signed text as account#password#transTime#body, where body is the exact
        // string embedded in the request.
        String text = Constants.V5ONESDK_ACCOUNT + "#" + Constants.V5ONESDK_PWD + "#" + request.getString("transTime") + "#" + body;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x on a positive BigInteger pads to 32 lowercase hex digits. This matches MD5Utils'
        // per-byte output even when the first byte is below 0x10.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), request.getString("digest"));
        // messageId must begin with the 14 characters of transTime.
        assertEquals(request.getString("messageId").substring(0, 14), request.getString("transTime"));
    }
}
