/*
 * Checks payment through MainActivity and WX_GameProxy against the local V5 server and
 * NoxSDKPlatform. A payment needs a login first; the V5 order then goes to Nox's consume call, and
 * its answer comes back to the PayCallBack. The tests cover the consume's fields, the toasts shown
 * before login and after logout, and the callback's answer for unpaid billing, an order refusal
 * and a stopped server.
 */
package com.lanbevex.xmb.xinxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wx.onekeysdk.proxy.PayCallBack;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestBase {

    @Test
    public void payAfterLoginHandsTheV5OrderToTheBilling() throws Exception {
        MainActivity main = startMain();
        login(main);
        // The amount 6 reaches Nox as orderCoin=600, a factor of 100, and the item name becomes
        // goodsTitle.
        main.Pay("6 元宝 serverId=1 1001");
        waitFor("the consume", () -> lastNoxCall().startsWith("noxConsume"));

        // The order id is matched as V5 followed by digits, because the server builds it from the
        // clock and a counter.
        assertTrue(lastNoxCall(), lastNoxCall().matches("noxConsume goodsTitle=元宝, goodsOrderId=V5\\d+, orderCoin=600, "
                + "notifyUrl=http://pay.xinxing.example/notify/fennoria -> 1509"));
    }

    @Test
    public void payIsRefusedBeforeLoginAndAfterLogout() throws Exception {
        MainActivity main = startMain();
        main.Pay("6 元宝 serverId=1 1001");
        // Before any login, Pay shows a toast and the test expects no order; a different toast
        // follows a logout.
        assertEquals("用户没有登录，请重新登录后再支付", ShadowToast.getTextOfLatestToast());

        login(main);
        main.LoginOut();
        main.Pay("6 元宝 serverId=1 1001");
        assertEquals("用户已经登出，请重新登录后再支付", ShadowToast.getTextOfLatestToast());
        assertTrue(lastNoxCall().startsWith("noxLogout"));
    }

    @Test
    public void payCallbackGetsTheBillingAnswerTheOrderRefusalOrTheNetworkError() throws Exception {
        MainActivity main = startMain();
        login(main);
        final List<String> answers = new ArrayList<String>();
        PayCallBack callBack = new PayCallBack() {
            public void onPayCallback(int resultCode, String resultMessage) {
                answers.add(resultCode + " " + resultMessage);
            }
        };
        WX_GameProxy.getInstance().startPay(main, 600, "1001", "serverId=1", "", callBack);
        waitFor("the billing answer", () -> !answers.isEmpty());
        // AppTestBase sets Nox consumes to answer unpaid (1509), which reaches the callback as -1.
        assertEquals("-1 支付取消", answers.get(0));

        // A new server knows no user, so CREATE_ORDER for the logged-in userId is refused. The
        // server's message then reaches the callback with code 1.
        startServer(Constants.V5ONESDK_PWD);
        WX_GameProxy.getInstance().startPay(main, 600, "1002", "serverId=1", "", callBack);
        waitFor("the refusal", () -> answers.size() > 1);
        assertEquals("1 unknown userId", answers.get(1));

        // With the server stopped, the order request cannot connect, and the callback gets code 1
        // with the network message instead.
        server.stop();
        WX_GameProxy.getInstance().startPay(main, 600, "1003", "serverId=1", "", callBack);
        waitFor("the network error", () -> answers.size() > 2);
        assertEquals("1 网络异常，请稍后再试", answers.get(2));
    }
}
