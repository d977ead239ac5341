/*
 * Checks PullService's reminder alarms and notifications. The helpers work out expected alarm
 * times from the wall clock: next finds the next matching time of day, and soonestPeriod picks the
 * earlier of a daily noon rule and a weekend 20:00 rule. The tests cover the alarm set when
 * MainActivity starts the service, notifications posted only in the background with push on, a
 * once rule driven by lastLoginTime in the "data" preferences, and a one-day sleep when
 * firstLoginTime is 31 days back.
 */
package com.obtedex.xmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanbevex.xmb.xinxing.AppTestBase;
import com.lanbevex.xmb.xinxing.MainActivity;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PullServiceTest extends AppTestBase {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static final String DAILY = "午间体力已恢复，快回来领取吧！";
    private static final String WEEKEND = "周末活动已开启，快来参加吧！";

    /** The next time of day after now, on one of these days or on any day. */
    private static long next(String time, DayOfWeek... days) {
        ZonedDateTime now = ZonedDateTime.now();
        // The loop steps one day at a time from today. For example, on a Monday at 13:00 the noon
        // rule gives Tuesday 12:00 and the weekend rule gives Saturday 20:00, so soonestPeriod
        // picks Tuesday.
        for (int d = 0; ; d++) {
            ZonedDateTime at = now.toLocalDate().plusDays(d).atTime(LocalTime.parse(time)).atZone(now.getZone());
            // isAfter is strict, so a time exactly equal to now moves on to a later day.
            if (at.isAfter(now) && (days.length == 0 || Arrays.asList(days).contains(at.getDayOfWeek()))) {
                return at.toInstant().toEpochMilli();
            }
        }
    }

    private static long soonestPeriod() {
        return Math.min(next("12:00:00"), next("20:00:00", DayOfWeek.SATURDAY, DayOfWeek.SUNDAY));
    }

    private static ServiceController<PullService> start(Intent intent) {
        // Creates the service and sends one start command with id 1. The tests' later starts use
        // higher ids.
        return Robolectric.buildService(PullService.class, intent).create().startCommand(0, 1);
    }

    private static Intent fromMain() {
        return new Intent().putExtra("mainActivityName", MainActivity.class.getName());
    }

    private static long alarm(PullService service) {
        return shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs();
    }

    private static Notification posted(PullService service, int id) {
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
    }

    @Test
    public void mainActivityStartsTheServiceWithItsAlarmAtTheSoonestRule() {
        MainActivity main = startMain();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(MainActivity.class.getName(), started.getStringExtra("mainActivityName"));

        PullService service = start(started).get();
        // The one-second tolerance allows for the clock moving between the service's calculation
        // and this one.
        assertEquals(soonestPeriod(), alarm(service), 1000);
        // isAppOnBackgound is static, so the later tests set it themselves before starting the
        // service.
        assertEquals(false, PullService.isAppOnBackgound);
    }

    @Test
    public void backgroundStartPostsTheSoonestRuleOnlyWithPushOn() {
        PullService.isAppOnBackgound = false;
        // In the foreground, nothing is posted under id 0, even after a second start.
        PullService service = start(fromMain()).startCommand(0, 2).get();
        assertNull(posted(service, 0));

        PullService.isAppOnBackgound = true;
        // Push is switched off before the next start, so id 0 stays empty even in the background.
        service.IsPush(false);
        service = start(fromMain()).startCommand(0, 2).get();
        assertNull(posted(service, 0));

        service.IsPush(true);
        service.onStartCommand(fromMain(), 0, 3);
        Notification notification = posted(service, 0);
        assertEquals("新星", shadowOf(notification).getContentTitle());
        // The expected text depends on which rule is sooner at the moment the test runs.
        String soonest = soonestPeriod() == next("12:00:00") ? DAILY : WEEKEND;
        assertEquals(soonest, shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        PullService.isAppOnBackgound = false;
        // A msg extra is posted as the text under id 0 even with isAppOnBackgound false.
        service.onStartCommand(fromMain().putExtra("msg", "活动开始了"), 0, 4);
        assertEquals("活动开始了", shadowOf(posted(service, 0)).getContentText());
    }

    @Test
    public void onceRuleFiresOnItsDayWithTheDayInItsText() {
        // The last login is ten seconds short of three days ago, so the once rule's alarm falls
        // ten seconds ahead.
        long lastLogin = System.currentTimeMillis() - 3 * DAY + 10000;
        data().edit().putLong("lastLoginTime", lastLogin).commit();
        PullService.isAppOnBackgound = true;

        ServiceController<PullService> controller = start(fromMain());
        assertEquals(lastLogin + 3 * DAY, alarm(controller.get()), 1000);
        controller.startCommand(0, 2);
        // The once rule posts under id 1 and puts the day count, 3, into its text.
        assertEquals("您已经3天没有上线了，快回来看看吧！", shadowOf(posted(controller.get(), 1)).getContentText());

        // Saving a new login time removes the posted id 1 notification.
        controller.get().SaveLastLoginTime();
        assertNull(posted(controller.get(), 1));
    }

    @Test
    public void closedServeWindowSleepsADayAndPostsNothing() {
        data().edit().putLong("firstLoginTime", System.currentTimeMillis() - 31 * DAY).commit();
        PullService.isAppOnBackgound = true;

        PullService service = start(fromMain()).startCommand(0, 2).get();
        // When the first login is 31 days back, the next alarm is one day ahead and nothing is
        // posted under id 0.
        assertEquals(System.currentTimeMillis() + DAY, alarm(service), 1000);
        assertNull(posted(service, 0));
    }
}
