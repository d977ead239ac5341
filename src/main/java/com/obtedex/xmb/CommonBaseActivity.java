/*
 * Base Unity activity that receives Unity's calls, keeps the current role's details as strings and
 * starts PullService when created. Its onResume and onPause set PullService.isAppOnBackgound, so
 * the service can tell whether the app is in the foreground. The Init, Login, Pay, LoginOut and
 * Exit entry points here only log. Role data arrives through CreateRole and UpdatePlayerInfo,
 * which both parse the same space-separated line.
 */
package com.obtedex.xmb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.wx.onekeysdk.proxy.WXUtils;

/**
 * Unity调用的接口：Init、Login、Pay、LoginOut、Exit和角色信息；启动推送服务并同步前后台状态
 */
public class CommonBaseActivity extends UnityPlayerActivity {
    private static final String TAG = "xmb";

    // 角色信息，由Unity传入
    protected String roleId = "";
    protected String roleName = "";
    protected String roleLevel = "";
    protected String zoneId = "";
    protected String zoneName = "";
    protected String balance = "";
    protected String vip = "";
    protected String partyName = "";
    protected String roleCTime = "";

    // 退出框是否打开
    public boolean isOpenExit = false;
    public ExitListener exitListener;

    public interface ExitListener {
        void onSureExit();
    }

    public static void Print(String msg) {
        Log.d(TAG, msg);
    }

    public String getManifestMeta(Context context, String key) {
        return WXUtils.getManifestMeta(context, key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动推送服务
        Intent intent = new Intent(this, PullService.class);
        // getClass() is evaluated at runtime, so the concrete subclass's name is passed, not this
        // base class.
        intent.putExtra("mainActivityName", getClass().getName());
        intent.putExtra("lastLoginTime", System.currentTimeMillis());
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PullService.isAppOnBackgound = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause and cleared on every resume, so the static flag follows the
        // activity's visibility.
        PullService.isAppOnBackgound = true;
    }

    public void Init() {
        Print("Unity-->Init");
    }

    public void Login() {
        Print("Unity-->Login");
    }

    public void Pay(String payInfo) {
        Print("Unity-->Pay: " + payInfo);
    }

    public void LoginOut() {
        Print("Unity-->LoginOut");
    }

    public void Exit() {
        Print("Unity-->Exit");
    }

    public void CreateRole(String roleData) {
        Print("Unity-->CreateRole: " + roleData);
        SetRoleInfo(roleData);
    }

    public void UpdatePlayerInfo(String playerInfo) {
        Print("Unity-->UpdatePlayerInfo: " + playerInfo);
        SetRoleInfo(playerInfo);
    }

    public void UpdateLevel(int level) {
        Print("Unity-->UpdateLevel: " + level);
        // Only the level is replaced; the other role fields keep the values last set by
        // SetRoleInfo.
        roleLevel = String.valueOf(level);
    }

    // 角色信息以空格分隔：roleId roleName roleLevel zoneId zoneName balance vip partyName roleCTime
    private void SetRoleInfo(String info) {
        // Example: "r1 Li 1 2 zone2 {} 0 party 123" gives roleId "r1", roleLevel "1", balance "{}"
        // and roleCTime "123". A name containing a space shifts every later field by one, and two
        // spaces in a row yield an empty field.
        String[] s = info.split(" ");
        roleId = Field(s, 0);
        roleName = Field(s, 1);
        roleLevel = Field(s, 2);
        zoneId = Field(s, 3);
        zoneName = Field(s, 4);
        balance = Field(s, 5);
        vip = Field(s, 6);
        partyName = Field(s, 7);
        roleCTime = Field(s, 8);
    }

    private static String Field(String[] s, int i) {
        // Returns "" for indexes past the end. A short line such as "r1 Li" therefore sets roleId
        // and roleName and blanks the other seven fields.
        return i < s.length ? s[i] : "";
    }
}
