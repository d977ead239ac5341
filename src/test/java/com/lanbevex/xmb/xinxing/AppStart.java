/*
 * Runs the app end to end once under Robolectric and prints a narrated trace instead of asserting.
 * It launches the package's launcher activity with a deep-link URI and idles the main looper until
 * the splash starts the next activity. It then builds MainActivity from that intent and runs the
 * PullService that MainActivity requested. Next it makes Unity's calls in order: init, login, pay,
 * role updates, logout, a second login and a channel-side logout. It ends by printing the exit
 * dialog, the number of messages Unity received and the calls the channel SDK recorded.
 */
package com.lanbevex.xmb.xinxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.bignox.sdk.NoxSDKPlatform;
import com.obtedex.xmb.PullService;
import com.unity3d.player.UnityPlayer;
import com.wx.onekeysdk.proxy.utils.Constants;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app once under Robolectric, the Android host, on the stand-ins. It launches
 * SplashActivity as the launcher does, runs the PullService that MainActivity starts, then makes
 * Unity's calls once, printing the app's log, what Unity receives, the toasts, what the stand-ins
 * were asked and the exit dialog. Run it with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {
    /**
     * Number of toasts already printed, so say reports each newly shown toast.
     */
    private int toasts;

    private void say(String line) {
        System.out.println("==> " + line);
        // Only the latest toast is printed, so two toasts shown between calls to say appear as a
        // single line.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("==> toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void start() throws Exception {
        // Sends Android Log output, including CommonBaseActivity.Print, to standard output.
        ShadowLog.stream = System.out;
        say("V5 SDK stand-in: " + Constants.URL_GET_TOKEN + ", " + Constants.URL_CHECKLOGIN);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.setData(Uri.parse("xinxing://open?from=start"));
        // The launcher class is taken from the package manager rather than named, so the run
        // follows whichever activity is the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Prints, in hex, the ColorDrawable colour behind the first child of the content view.
        say("launcher started " + launcher.getSimpleName() + " on background #"
                + Integer.toHexString(((ColorDrawable) content.getChildAt(0).getBackground()).getColor()));

        // Advancing the main looper by two seconds lets delayed posts run, so the splash can hand
        // over before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        say("splash handed over to " + next.getComponent().getShortClassName() + " with pullupInfo=" + next.getStringExtra("pullupInfo"));
        // MainActivity is built from the intent the splash started, so extras such as pullupInfo
        // carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        Intent service = shadowOf(main).getNextStartedService();
        say("MainActivity started " + service.getComponent().getShortClassName() + " with mainActivityName=" + service.getStringExtra("mainActivityName"));
        // startCommand(0, 1) passes no flags and start id 1.
        PullService pull = Robolectric.buildService(PullService.class, service).create().startCommand(0, 1).get();
        AlarmManager alarms = (AlarmManager) pull.getSystemService(Context.ALARM_SERVICE);
        // Prints the trigger time of the next alarm that the service scheduled.
        say("PullService wakes again at " + new Date(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs()));

        say("Unity: Init");
        main.Init();
        say("Unity: Login");
        login(main);
        say("Unity: Pay(\"6 元宝 serverId=1 1001\")");
        main.Pay("6 元宝 serverId=1 1001");
        // Pay completes asynchronously, so the run waits until the channel SDK's last recorded
        // call is a consume.
        waitFor("the consume", () -> lastNoxCall().startsWith("noxConsume"));
        say("Unity: CreateRole");
        // Role line in the order SetRoleInfo expects: roleId, name, level, zoneId, zoneName,
        // balance as JSON, vip, party, and the creation time in seconds.
        main.CreateRole("r1 李白 1 2 二区 {\"balancenum\":0} 0 青云 " + System.currentTimeMillis() / 1000);
        say("Unity: UpdatePlayerInfo");
        main.UpdatePlayerInfo("r1 李白 1 2 二区 {\"balancenum\":60} 1 青云 " + System.currentTimeMillis() / 1000);
        say("Unity: UpdateLevel(2)");
        main.UpdateLevel(2);
        say("Unity: LoginOut");
        main.LoginOut();
        say("Unity: Login");
        login(main);
        say("the player logs out in the channel's window");
        NoxSDKPlatform.getInstance().logoutInChannelWindow();
        say("Unity: Exit");
        main.Exit();
        // The exit dialog is read as the latest AlertDialog shown after Exit.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        say("exit dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        say("Unity received " + UnityPlayer.received.size() + " messages; the Nox SDK was asked " + NoxSDKPlatform.calls);
    }
}
