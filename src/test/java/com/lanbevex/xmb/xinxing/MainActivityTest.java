/*
 * Drives MainActivity's Unity-facing calls and checks what reaches the channel. Role reports are
 * observed through the "WX" log tag: channelRoles collects the role text logged after each
 * successful JSON parse, so its count is the number of reports the channel user manager received.
 * The tests cover the exit dialog's cancel button, the fields of create, level-up and update
 * reports, the report ids the router drops, and the lifecycle calls that reach NoxSDKPlatform.
 */
package com.lanbevex.xmb.xinxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bignox.sdk.NoxSDKPlatform;
import com.wx.onekeysdk.proxy.WX_GameProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {

    /** The roles that FENNORIA_UserManagerImpl parsed from the reports it was handed. */
    private static List<String> channelRoles() {
        List<String> roles = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WX")) {
            // The prefix, including its full-width colon, must match exactly; it is cut off so
            // each entry starts at the role's toString.
            if (item.msg.startsWith("Json解析格式success：")) {
                roles.add(item.msg.substring("Json解析格式success：".length()));
            }
        }
        return roles;
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        MainActivity main = startMain();
        main.Exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle());
        assertEquals("确定退出游戏吗?", shadowOf(dialog).getMessage());
        // isOpenExit is set while the dialog is showing.
        assertTrue(main.isOpenExit);

        // Cancel must close the dialog and clear isOpenExit without finishing the activity. Idling
        // runs the click handling queued on the main looper.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isOpenExit);
        assertFalse(main.isFinishing());
    }

    @Test
    public void roleReportsReachTheChannelWithEveryField() {
        MainActivity main = startMain();
        // The fields are separated by spaces, in this order: roleId, name, level, zoneId, zone
        // name, a JSON object holding balancenum, vip, party name and creation time. The first
        // assertion shows where each one lands.
        main.CreateRole("r1 李白 10 2 二区 {\"balancenum\":88} 3 青云 1700000000");
        // The level-up report reuses the role from CreateRole and changes only roleLevel, to 11,
        // as the second entry shows.
        main.UpdateLevel(11);
        // 3000000000 is above the int range, so the third assertion shows the balance is kept as a
        // wider number.
        main.UpdatePlayerInfo("r1 李白 11 2 二区 {\"balancenum\":3000000000} 3 青云 1700000000");

        List<String> roles = channelRoles();
        assertEquals(3, roles.size());
        assertTrue(roles.get(0), roles.get(0).startsWith("FennoRia_GameRole [_id=createRole, roleId=r1, roleName=李白, roleLevel=10, "
                + "zoneId=2, zoneName=二区, balance=88, vip=3, partyName=青云, roleCTime=1700000000, roleLevelMTime="));
        assertTrue(roles.get(1), roles.get(1).startsWith("FennoRia_GameRole [_id=levelUp, roleId=r1, roleName=李白, roleLevel=11, "));
        assertTrue(roles.get(2), roles.get(2).contains(", balance=3000000000, "));
    }

    @Test
    public void exitServerAndLogoutStopAtTheRouterForThisChannel() {
        MainActivity main = startMain();
        // A report without _id is passed on, whether it comes first or after exitServer and logout.
        for (String id : Arrays.asList(null, main.exitServer, main.logout, null, main.enterServer)) {
            WX_GameProxy.getInstance().setExtData(main, id == null ? "{\"balance\":\"5\"}" : "{\"_id\":\"" + id + "\",\"balance\":\"5\"}");
        }
        List<String> roles = channelRoles();
        assertEquals(3, roles.size());
        assertTrue(roles.get(0), roles.get(0).startsWith("FennoRia_GameRole [_id=, "));
        assertTrue(roles.get(1), roles.get(1).startsWith("FennoRia_GameRole [_id=, "));
        assertTrue(roles.get(2), roles.get(2).startsWith("FennoRia_GameRole [_id=enterServer, "));
    }

    @Test
    public void lifecycleReachesTheChannelAndReturns() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onActivityResult(1, Activity.RESULT_OK, new Intent());
        WX_GameProxy.getInstance().onStart(controller.get());
        WX_GameProxy.getInstance().onNewIntent(new Intent());
        controller.pause().stop().destroy();

        // Only the last three Nox calls are checked. They must be resume, pause and destroy in
        // that order, so the calls made before pause add nothing after noxResume.
        assertEquals(Arrays.asList("noxResume", "noxPause", "noxDestroy"),
                NoxSDKPlatform.calls.subList(NoxSDKPlatform.calls.size() - 3, NoxSDKPlatform.calls.size()));
    }
}
