/*
 * Checks WXCheckReLogin against the local V5 server that AppTestBase starts, and checks how
 * WX_UserInfoVo parses V5 login replies. The first test logs in through Unity's path, so
 * MainActivity holds a uid and a token the server issued. It then compares three check answers:
 * the issued token, another token, and a check made after the server has stopped. The second test
 * parses a success reply, a refusal and an empty string.
 */
package com.lanbevex.xmb.xinxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wx.onekeysdk.proxy.DoAfter;
import com.wx.onekeysdk.proxy.WXCheckReLogin;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CheckReLoginTest extends AppTestBase {

    @Test
    public void checkLoginAcceptsOnlyTheIssuedTokenOfTheUser() throws Exception {
        MainActivity main = startMain();
        login(main);

        // Each callback adds one line, so the list's size counts finished checks and waitFor can
        // wait on it. The checks run one after another, which keeps the answers in call order.
        final List<String> answers = new ArrayList<String>();
        DoAfter<String> doAfter = new DoAfter<String>() {
            public void afterSuccess(String result) {
                answers.add("success " + result);
            }

            public void afterFailed(String message, Exception e) {
                answers.add("failed " + message);
            }
        };
        WXCheckReLogin check = new WXCheckReLogin(main);
        // The uid and token come from the login above, so this pair is the one the server stored
        // for that userId.
        check.checkLogin(new WXUser(main.uid, "", "", "", main.token), doAfter);
        waitFor("the check", () -> answers.size() == 1);
        check.checkLogin(new WXUser(main.uid, "", "", "", "another token"), doAfter);
        waitFor("the second check", () -> answers.size() == 2);
        // With the server stopped, the third check cannot get a reply, so only its "failed "
        // prefix is asserted and its message is left open.
        server.stop();
        check.checkLogin(new WXUser(main.uid, "", "", "", main.token), doAfter);
        waitFor("the third check", () -> answers.size() == 3);

        assertEquals("success {\"code\":\"0000\",\"message\":\"success\"}", answers.get(0));
        // A token that differs from the stored one for the same userId gets 1005, even though the
        // userId is known.
        assertEquals("failed {\"code\":\"1005\",\"message\":\"login check failed\"}", answers.get(1));
        assertTrue(answers.get(2), answers.get(2).startsWith("failed "));
    }

    @Test
    public void parseJsonStringReadsTheLoginReply() {
        WX_UserInfoVo user = WX_UserInfoVo.parseJsonString("{\"transType\":\"CREATE_USER\",\"code\":\"0000\",\"message\":\"success\","
                + "\"userId\":\"100001\",\"channelUserId\":\"nox1\",\"channelUserName\":\"nox1\",\"token\":\"t1\",\"extraParam\":\"x\"}");
        // Code 0000 makes the parsed reply valid; fields that are missing from the reply show as
        // empty in toString.
        assertTrue(user.isValid());
        assertEquals("WX_UserInfoVo [userId=100001, channelUserId=nox1, channelUserName=nox1,extraParam=x, token=t1, v5OrderId=, "
                + "gameOrderId=, customInfo=, errorMessage=, balance=, giveBalance=]", user.toString());

        WX_UserInfoVo refused = WX_UserInfoVo.parseJsonString("{\"transType\":\"CREATE_USER\",\"code\":\"1002\",\"message\":\"token is empty\"}");
        assertFalse(refused.isValid());
        // For a refusal, the error message combines the code in brackets with the reply's message.
        assertEquals("[1002]:token is empty", refused.getErrorMessage());

        // An empty string gives null rather than an invalid object.
        assertNull(WX_UserInfoVo.parseJsonString(""));
    }
}
