/*
 * Runs a sticky service that shows local notifications on a schedule read from an asset file. Each
 * start, whether from an intent or from its own alarm, first shows the message chosen on the
 * previous run if pushing is allowed. It then recomputes the next message and delay from
 * PushData.txt in Init and sets a one-shot RTC_WAKEUP alarm to restart itself after that delay.
 * content, sleepTime, isCanPush and pushID carry state from one run to the next. The main activity
 * class, last login time, push switch and first-run time persist in the "data" SharedPreferences.
 */
package com.obtedex.xmb;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so GetInstance returns null while the service is
     * not running.
     */
    public static PullService instance;
    /**
     * A wakeup shows a scheduled message only while this static flag is true.
     */
    public static boolean isAppOnBackgound = true;
    private AlarmManager am;
    private final String fileName = "PushData.txt"; //固定文件名PushData
    private final String dataName = "data";         //数据存储文件名
    private int icon;           //icon
    private int labelRes;       //标题
    private String content;     //推送内容
    /**
     * 86,400,000 ms. This is also the farthest ahead a push can be scheduled, because SetSleepTime
     * only accepts times earlier than the current sleepTime.
     */
    private final long DefaultSleepTime = 24 * 3600 * 1000; //默认睡眠一天
    private long sleepTime = DefaultSleepTime;             //睡眠一天
    private String mainActivityName;//记录主程序完整类名
    private long lastLoginTime;     //记录上次登录的时间
    private boolean isPush = true;
    /**
     * Becomes true only when SetSleepTime accepts a schedule entry, and the same Init then assigns
     * content. So a true value always comes with a message.
     */
    private boolean isCanPush = false;
    /**
     * 0 for period messages and 1 for one-time messages. SaveLastLoginTime cancels ID 1.
     */
    private int pushID = 0;


    public static PullService GetInstance(){

        return instance;
    }

    public void onCreate() {
        instance = this;
        super.onCreate();
        try {
            // 获取应用信息
            PackageManager pm = getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(), 0);
            icon = info.icon;
            labelRes = info.labelRes;

            // 初始化数据
            SharedPreferences sharedata = getSharedPreferences(dataName, 0);
            mainActivityName = sharedata.getString("mainActivityName", null);
            // With no saved value this defaults to now, so the five-day period window starts from
            // the first creation of the service.
            lastLoginTime = sharedata.getLong("lastLoginTime", System.currentTimeMillis());
            isPush = sharedata.getBoolean("isPush", true);

            CommonBaseActivity.Print(" ------------------ PullService : onCreate: " + mainActivityName + " : " + lastLoginTime + " : " + isPush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        CommonBaseActivity.Print(" ------------------ PullService : onDestroy");
        instance = null;
        super.onDestroy();
    }

    public IBinder onBind(Intent arg0) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Extras are handled before StartService, so a "msg" extra is shown at once regardless
            // of isPush or the schedule.
            if (intent != null) {
				// 启动服务时保存主程序完整类名
                if (intent.hasExtra("mainActivityName")) {
                    mainActivityName = intent.getStringExtra("mainActivityName");
                    SaveData("mainActivityName", mainActivityName);
                }

                // 启动服务时保存最后登录时间
                if (intent.hasExtra("lastLoginTime"))
                {
                    // Only the presence of the extra matters; the time saved is the current time,
                    // not the extra's value.
                    SaveLastLoginTime();
                }
				
				// 启动服务时推送传入的消息
                if (intent.hasExtra("msg"))
                {
                    PushMsg(intent.getStringExtra("msg"));
                }
            }

            //开启服务
            StartService();

            //设置定时触发器
            SetPushAlarm();
        } catch (Exception e) {

            CommonBaseActivity.Print(" --- kot push.onStartCommand exception: " + e.getMessage());
            e.printStackTrace();
        }

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    // 设置Service定时唤醒
    private void SetPushAlarm()
    {
        Intent i = new Intent();
        i.setClass(this, PullService.class);
        // The same request code and flags are used on every call. AlarmManager.set with a matching
        // PendingIntent replaces the earlier alarm, so only one wakeup is pending.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // If no entry fell within the next day, sleepTime is still the default and the service
        // simply checks again in 24 hours.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + sleepTime, pi);
    }

    private void StartService()
    {
        CommonBaseActivity.Print("pullService : StartService——Start check: " + isCanPush + "--" + content + "--" + mainActivityName + ":" + getPackageName() + "---是否后台运行:" + isAppOnBackgound);
        // 启动服务过程中需要推送消息
        if (isPush && isCanPush && isAppOnBackgound) {
            PushMsg(content);
        }
	
        // 初始化数据(必须在PushMsg后面初始化数据，不然就不会显示数据了）
        Init();

        CommonBaseActivity.Print("------------------ PullService : StartService : " + isCanPush + "--" + content + "--" + sleepTime);
    }

    // 处理数据
    private void Init()
    {
        // 初始化数据
        isCanPush = false;
        // Everything is reset so each run competes from the one-day default. The message of a
        // failed or empty run is never pushed, because isCanPush stays false.
        sleepTime = DefaultSleepTime;
        pushID = 0;
        try
        {
            // 获取文件数据流
            InputStream in = getResources().getAssets().open(fileName);
            byte[] data = read(in);
            String json = new String(data);

            JSONObject jsonObj = new JSONObject(json);
            // The asset holds an optional "serve" object with open and days, a "period" array of
            // time, loop and content entries, and a "once" array of time offsets with content.
            if (jsonObj.length() > 0) {
                // 处理推送开放时段
                JSONObject jo = jsonObj.optJSONObject("serve");
                // When HandleServe returns true, no entry is scheduled, so isCanPush stays false
                // and the alarm falls back to one day.
                if (jo == null || !HandleServe(jo.optString("open"), jo.optInt("days"))) {
                    // 处理循环推送消息(距上次登录超过5天不再进行循环推送)
                    if (System.currentTimeMillis() < (lastLoginTime + 5 * 24 * 3600 * 1000)) {
                        JSONArray jsonArray = jsonObj.getJSONArray("period");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jo = jsonArray.getJSONObject(i);
                            // Each accepted entry lowers sleepTime, so the content kept belongs to
                            // the earliest future time among all entries.
                            if (HandlePeriod(jo.optString("time"), jo.optString("loop")))
                                content = jo.optString("content");
                        }
                    }

                    // 处理一次性推送消息
                    JSONArray jsonArray = jsonObj.getJSONArray("once");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jo = jsonArray.getJSONObject(i);
                        int day = HandleOnce(jo.getJSONArray("time"));
                        if (day != 0) {
                            pushID = 1;
                            // Example: content "Day (day) bonus" with an offset of 3 becomes "Day
                            // 3 bonus".
                            content = jo.optString("content").replaceAll("\\(day\\)", String.valueOf(day));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A missing "period" or "once" array, or time text that cannot be parsed, ends Init
            // here and keeps whatever values were set before the failure.
            CommonBaseActivity.Print(" --- kot push.Init exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * @param time 在上次登录时间的第几天推送
     * @return 可推送的天数，0表示没有可推送的时间
     * @throws JSONException
     */
    private int HandleOnce(JSONArray time) throws JSONException {
        // 设置目的时间点
        Calendar lastTime = Calendar.getInstance();
        // Example: last login Monday 10:00 with offsets [1, 3], and now Wednesday 12:00. Offset 1
        // gives Tuesday 10:00, which is past and rejected. Offset 3 gives Thursday 10:00, 22 hours
        // ahead, which is accepted if below sleepTime, so 3 is returned.
        lastTime.setTimeInMillis(lastLoginTime);

        // 比较目的时间点和当前时间
        for (int i = 0; i < time.length(); i++) {
            int day = time.getInt(i);
            lastTime.add(Calendar.DAY_OF_MONTH, day);
            if (SetSleepTime(lastTime))
                return day;
            // The offset is undone so the next one is measured from the last login again, not
            // added to the previous one.
            lastTime.add(Calendar.DAY_OF_MONTH, -day);
        }
        // 0 means nothing was accepted, so an offset of 0 in the array cannot be told apart from
        // no match.
        return 0;
    }

    /**
     * @param time 每天的几点
     * @param loop 循环规则 "d":每天   "wN"(N为数字):每周的星期N, 0是礼拜天
     * @return true:设置了更早的推送时间，false:没有
     */
    private boolean HandlePeriod(String time, String loop) throws ParseException {
        if (time.isEmpty() || loop.isEmpty())
            return false;

        // 获取当前日期
        Calendar curDate = Calendar.getInstance();

        // 指定每天推送时间
        Calendar nextPushDate = Calendar.getInstance();
        // Only the time of day is taken from the text. The date stays today's until the loop rule
        // moves it.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = sdf.parse(time);
        int hours = date.getHours();
        int minutes = date.getMinutes();
        int seconds = date.getSeconds();

        nextPushDate.set(Calendar.HOUR_OF_DAY, hours);
        nextPushDate.set(Calendar.MINUTE, minutes);
        nextPushDate.set(Calendar.SECOND, seconds);
        nextPushDate.set(Calendar.MILLISECOND, 0);

        // 判断时间和循环规则
        if (loop.equalsIgnoreCase("d")) {
            // Example: time "08:00:00" with now 09:00 moves to tomorrow 08:00, 23 hours ahead,
            // which is accepted if below the current sleepTime.
            if (nextPushDate.before(curDate))
                nextPushDate.add(Calendar.DATE, 1);
            return SetSleepTime(nextPushDate);
        } else if (loop.length() > 1) {
            switch (loop.toLowerCase().charAt(0)) {
                case 'w':
                    for (int i = 1; i < loop.length(); i++) {
                        // A digit N becomes N + 1 because Calendar.SUNDAY is 1, so "w15" means
                        // Monday and Friday. Because sleepTime is capped at a day, a weekday more
                        // than a day away is rejected; it is picked up on a later run within its
                        // last 24 hours.
                        nextPushDate.set(Calendar.DAY_OF_WEEK, loop.charAt(i) - '0' + 1);
                        if (nextPushDate.before(curDate))
                            nextPushDate.add(Calendar.DAY_OF_WEEK, 7);
                        // The first accepted weekday returns true, and the remaining digits are
                        // not checked.
                        if (SetSleepTime(nextPushDate))
                            return true;
                        // Restore today's date, and compute it, before the next weekday so the
                        // earlier +7 does not carry over.
                        nextPushDate.set(curDate.get(Calendar.YEAR), curDate.get(Calendar.MONTH), curDate.get(Calendar.DAY_OF_MONTH));
                        nextPushDate.getTimeInMillis();
                    }
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * @param time 推送开放的起始时间
     * @param days 开放时间(或首次登录时间)之后不推送的天数
     * @return true:在推送时段之外，false:可以推送
     */
    private boolean HandleServe(String time, int days) throws ParseException {
        CommonBaseActivity.Print("HandleServe: " + time + "," + days);
        // An empty open time means pushing is allowed, and the caller goes on to the schedule.
        if (time.isEmpty())
            return false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(time);

        Calendar curDate = Calendar.getInstance();
        Calendar deadline = Calendar.getInstance();

        deadline.setTime(date);
        // Before the open time this branch is skipped and the method falls through to return true,
        // so no push happens yet.
        if (curDate.after(deadline)) {
            SharedPreferences sharedata = getSharedPreferences(dataName, 0);
            // Saved only the first time this check runs after the open time, and never changed
            // afterwards.
            long firstLoginTime = sharedata.getLong("firstLoginTime", 0);
            if (firstLoginTime == 0) {
                firstLoginTime = System.currentTimeMillis();
                SharedPreferences.Editor editorData = sharedata.edit();
                editorData.putLong("firstLoginTime", firstLoginTime);
                editorData.commit();
            }
            // Example: the first run is 3 days after open and days is 7, so pushes are allowed
            // until 10 days after open and the method returns true from then on.
            if (firstLoginTime > deadline.getTimeInMillis())
                deadline.setTimeInMillis(firstLoginTime);

            deadline.add(Calendar.DAY_OF_MONTH, days);
            if (curDate.before(deadline))
                return false;
        }

        CommonBaseActivity.Print("在推送时段之外!");
        isCanPush = false;
        return true;
    }

    // 返回指定的时间
    private String PrintTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        String strTime = sdf.format(time);
        CommonBaseActivity.Print(" --- PullService。PrintCalendar: " + strTime);
        return " --- PullService。PrintCalendar: " + strTime;
    }

    private boolean SetSleepTime(Calendar pushDate) {
        return SetSleepTime(pushDate.getTimeInMillis());
    }

    // 推送时间在未来且比当前睡眠时间更早时，更新睡眠时间
    private boolean SetSleepTime(long pushTime) {
        boolean isSet = true;
        long difftime = pushTime - System.currentTimeMillis();
        // Example: sleepTime 86,400,000 and a push 2 hours away give a difftime of 7,200,000,
        // which is accepted and becomes the new sleepTime. A later entry 5 hours away is then
        // rejected. Times that are past or exactly now are always rejected.
        if (difftime < sleepTime && difftime > 0) {
            isCanPush = true;
            sleepTime = difftime;
        } else {
            isSet = false;
        }

        return isSet;
    }

    // 推送消息
    public void PushMsg(String msg) {
        try {
            CommonBaseActivity.Print(" ---------- kot PullService::notifyPushMsg:" + mainActivityName);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The title is the app label. Tapping opens mainActivityName with SINGLE_TOP and
            // REORDER_TO_FRONT, so an existing instance is brought forward instead of a new one.
            Notification n = new Notification(icon, getResources().getText(labelRes), System.currentTimeMillis());
            n.flags = Notification.FLAG_AUTO_CANCEL;
            n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

            PrintTime(System.currentTimeMillis());

            Intent i = new Intent();
            ComponentName comp = new ComponentName(getPackageName(), mainActivityName);
            i.setComponent(comp);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // labelRes serves as the request code, and FLAG_UPDATE_CURRENT updates that one
            // PendingIntent in place on each push.
            PendingIntent contentIntent = PendingIntent.getActivity(this, labelRes, i, PendingIntent.FLAG_UPDATE_CURRENT);
            n.setLatestEventInfo(this, getResources().getText(labelRes), msg, contentIntent);
            // A new notification with the same pushID replaces the shown one, so at most one
            // notification per ID is visible. Any failure here is only logged.
            nm.notify(pushID, n);
        } catch (Exception e) {
            CommonBaseActivity.Print(" --- kot push.notifyPushMsg exception: " + e.toString());
            e.printStackTrace();
        }
    }

    private void SaveData(String key, String data) {
        SharedPreferences sharedata = getSharedPreferences(dataName, 0);
        SharedPreferences.Editor editorData = sharedata.edit();
        editorData.putString(key, data);
        editorData.commit();
    }
	
	
    public void SaveLastLoginTime()
    {
        CommonBaseActivity.Print("save last login time!");
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 1 is the one used for one-time messages, so a login clears a pending reminder of that
        // kind.
        mNotificationManager.cancel(1);  //删除ID为1的通知栏

        //记录上次登录的时间
        lastLoginTime = System.currentTimeMillis();

        SharedPreferences sharedata = getSharedPreferences(dataName, 0);
        SharedPreferences.Editor editorData = sharedata.edit();
        editorData.putLong("lastLoginTime", lastLoginTime);
        editorData.commit();
    }

    public void IsPush(boolean push)
    {
        // The value logged is the one before the change.
        CommonBaseActivity.Print("PullService.IsPush: " + isPush);
        isPush = push;
        SharedPreferences sharedata = getSharedPreferences(dataName, 0);
        SharedPreferences.Editor editorData = sharedata.edit();
        editorData.putBoolean("isPush", push);
        editorData.commit();
    }

    //读取txt文本数据流
    public byte[] read(InputStream inStream) throws Exception {
        // Reads the stream in 1024-byte chunks until the end. On an error it returns the bytes
        // read so far, and Init decodes them with the platform default charset.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte buffer[] = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inStream.close();
        } catch (Exception e) {
            System.out.println(" --- kot push.notifyPushMsg exception");
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }
}
