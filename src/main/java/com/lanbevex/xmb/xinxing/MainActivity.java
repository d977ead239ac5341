/*
 * Connects the Unity game to the WX_GameProxy SDK. Unity calls the overridden base methods (Login,
 * Pay, LoginOut, Exit, CreateRole, UpdatePlayerInfo, UpdateLevel), and each one posts its SDK call
 * onto the UI thread through UnityPlayer.currentActivity. Results come back through the exit and
 * user listeners registered in onCreate. A successful login sends a query string to Unity through
 * U3DInterface.SendMessage, and a logout reports role data and then notifies Unity. Role events go
 * through doSetExtData, which turns the inherited role fields into JSON for the SDK. Lifecycle
 * callbacks are forwarded to the SDK after the base class handles them.
 */
package com.lanbevex.xmb.xinxing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.wx.onekeysdk.proxy.PayCallBack;
import com.wx.onekeysdk.proxy.WXExitCallback;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.WX_UserListener;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.obtedex.xmb.CommonBaseActivity;
import com.obtedex.xmb.MessageType;
import com.obtedex.xmb.U3DInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends CommonBaseActivity {

    // 微讯共同的参数
    String uid = "";
    /**
     * uid and token are set only in onLoginSuccess and are read only to build the login string, so
     * they stay empty until the first successful login.
     */
    String token = "";

    // extData标识
    String enterServer = "enterServer";
    /**
     * Each of these values becomes the "_id" field of a doSetExtData report, so the SDK can tell
     * which event a role report belongs to. Each event path passes its own constant.
     */
    String levelUp = "levelUp";
    String createRole = "createRole";
    String exitServer = "exitServer";
    String logout = "logout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class setup runs first. The SDK's applicationInit must come before its
        // onCreate, and both must run before the listeners below are registered.
        super.onCreate(savedInstanceState);

        // 调用微讯application初始化
        WX_GameProxy.getInstance().applicationInit(this);
        // Unity调用微讯OnCreate调用,不可缺少
        WX_GameProxy.getInstance().onCreate(this);
        // 退出监听
        WX_GameProxy.getInstance().setWXExitCallback(new WXExitCallback() {
            // Runs when the SDK offers no exit dialog of its own. Confirming reports exitServer
            // with the current role fields, destroys the SDK and then kills the process. The
            // inherited isOpenExit flag is true while the dialog is shown and is cleared only on
            // cancel, because confirming ends the process.
            @Override
            public void onNo3rdExiterProvide() {
                // 弹出自定义退出框
                AlertDialog alert = new AlertDialog.Builder(MainActivity.this).setTitle("退出游戏").setMessage("确定退出游戏吗?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // exitListener is inherited and may be null. It is notified before the
                        // report and the process exit.
                        if (exitListener != null) {
                            exitListener.onSureExit();
                        }

                        // 退出游戏上报退出数据
                        doSetExtData(exitServer);
                        // 退出游戏销毁微讯sdk
                        WX_GameProxy.getInstance().applicationDestroy(MainActivity.this);

                        dialog.dismiss();
                        // System.exit ends the whole process right after the dismiss, so nothing
                        // queued after this click runs.
                        System.exit(0);
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isOpenExit = false;
                    }
                }).create();
                alert.show();
                isOpenExit = true;
            }

            @Override
            public void onExit() {
                // 销毁微讯sdk
                WX_GameProxy.getInstance().applicationDestroy(MainActivity.this);
                // When the SDK runs its own exit flow, no exitServer report is sent on this path;
                // the SDK is destroyed, the activity finished and the process ended.
                finish();
                System.exit(0);
            }
        });

        // 设置账户监听（3个CallBack）
        WX_GameProxy.getInstance().setUserListener(this, new WX_UserListener() {
            @Override
            public void onLogout(Object logoutInfo) {
                // 登出游戏上报登出数据
                doSetExtData(logout);
                // 通知Unity注销
                U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
            }

            // Failure is ignored, so Unity receives no ON_LOGIN message and keeps waiting.
            @Override
            public void onLoginFailed(String errorMessage, Object errorInfo) {
            }

            @Override
            public void onLoginSuccess(WXUser user, Object customObject) {
                // 登录成功


                uid = user.getUserId();
                // Example: uid "u1", token "t1", produceCode "p" and extraParam "e" give
                // "r=xinxing&uid=u1&token=t1&produceCode=p&extraParam=e". The values are joined as
                // they are, with no encoding.
                token = user.getToken();
                String produceCode = Constants.V5Appid;
                Print("produceCode=" + produceCode);
                try {
                    // If the channel entry is missing or shorter than four characters, substring
                    // throws and the exception is only logged. The login message is built after
                    // the try, so it is still sent.
                    String channel = getManifestMeta(MainActivity.this, "WX_ONEKEY_CHANNEL_ID");
                    //取出渠道的前4位
                    Print("登录=" + channel.substring(0, 4));
                } catch (Exception e) {
                    Log.e("lylx", "" + e);
                }
                String extraParam = user.getExtraParam();
                String loginInfo="r=xinxing&uid="+uid+"&token="+token+"&produceCode="+produceCode+"&extraParam="+extraParam;
                U3DInterface.SendMessage(MessageType.ON_LOGIN,loginInfo);
            }
        });
    }


    @Override
    public void Init() {
        super.Init();
    }

    @Override
    public void Login() {
        super.Login();
        // Each entry point posts its SDK call to the UI thread and returns at once. The result of
        // login arrives later through the listener set in onCreate.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 登录通知微讯
                WX_GameProxy.getInstance().login(MainActivity.this, "login");
            }
        });
    }

    @Override
    public void Pay(final String payInfo) {
        super.Pay(payInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //参数
                String[] strArray=payInfo.split(" ");
                int money = Integer.parseInt(strArray[0]) * 100;
                // 游戏订单号
                String gameOrderId = strArray[3] + System.currentTimeMillis();

                // Example: payInfo "6 Gems k=v P01" gives money 600, gameOrderId "P01" followed by
                // the current milliseconds, and customInfo
                // "productId=P016&productName=60Gems&k=v".
                String customInfo = "productId=" + strArray[3] + strArray[0] + "&productName=" + (money/10) + strArray[1] + "&" + strArray[2];
                Print("透传参数=" + customInfo);

                String callBackUrl = "";

                // The callback URL is empty and the result callback does nothing, so Unity is not
                // told the payment result from here.
                WX_GameProxy.getInstance().startPay(MainActivity.this, money, gameOrderId, customInfo, callBackUrl, new PayCallBack() {

                    @Override
                    public void onPayCallback(int resultCode, String resultMessage) {
                    }

                });


            }
        });
    }

    @Override
    public void LoginOut() {
        super.LoginOut();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 切换帐号时需要调用微讯
                WX_GameProxy.getInstance().logout(MainActivity.this, "logout");

            }
        });
    }

    @Override
    public void Exit() {
        // Unlike the other entry points, Exit does not call the base method. It gives the SDK a
        // callback with the same dialog and teardown as the one registered in onCreate.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 退出游戏时，需要调用微讯
                WX_GameProxy.getInstance().exit(MainActivity.this, new WXExitCallback() {

                    @Override
                    public void onNo3rdExiterProvide() {
                        // 弹出自定义退出框
                        AlertDialog alert = new AlertDialog.Builder(MainActivity.this).setTitle("退出游戏").setMessage("确定退出游戏吗?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (exitListener != null) {
                                    exitListener.onSureExit();
                                }

                                // 退出游戏上报退出数据
                                doSetExtData(exitServer);
                                // 退出游戏销毁微讯sdk
                                WX_GameProxy.getInstance().applicationDestroy(MainActivity.this);

                                dialog.dismiss();
                                System.exit(0);
                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isOpenExit = false;
                            }
                        }).create();
                        alert.show();
                        isOpenExit = true;
                    }

                    @Override
                    public void onExit() {
                        // 销毁微讯sdk
                        WX_GameProxy.getInstance().applicationDestroy(MainActivity.this);
                        finish();
                        System.exit(0);
                    }
                });
            }
        });
    }


    @Override
    public void CreateRole(String roleData) {
        // roleData is only passed to the base class. The report reads whatever inherited role
        // fields are held when the posted task runs.
        super.CreateRole(roleData);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doSetExtData(createRole);
            }
        });
    }

    @Override
    public void UpdatePlayerInfo(String playerInfo) {
        super.UpdatePlayerInfo(playerInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 进入游戏上报数据
                doSetExtData(enterServer);
            }
        });
    }

    @Override
    public void UpdateLevel(int level) {
        super.UpdateLevel(level);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level argument goes only to the base class. The report takes roleLevel from
                // the inherited field.
                doSetExtData(levelUp);

            }
        });
    }

    // 上报
    private void doSetExtData(String type){
        // 需要注意必须上报这里的字段 如角色等级
        Map<String,String> datas = new HashMap<String,String>();
        // 上报类型，必须上报
        datas.put("_id",type);
        // 角色id
        datas.put("roleId",roleId);
        // 角色名称
        datas.put("roleName",roleName);
        // 角色等级
        datas.put("roleLevel",roleLevel);
        // 区服id
        datas.put("zoneId",zoneId);
        // 区服名称
        datas.put("zoneName",zoneName);
        // 角色余额
        datas.put("balance",balance);
        // 角色vip等级
        datas.put("vip",vip);
        // 仙盟名称
        datas.put("partyName",partyName);
        // 角色创建时间
        datas.put("roleCTime",roleCTime);
        // 等级变化时间
        datas.put("roleLevelMTime",System.currentTimeMillis()+"");
        // Example: type levelUp gives a JSON object with _id "levelUp", the nine role fields as
        // strings, and roleLevelMTime as the current milliseconds in decimal text. That time is
        // stamped on every report type, not only on level changes.
        JSONObject obj = new JSONObject(datas);

        // 角色信息设置
        WX_GameProxy.getInstance().setExtData(MainActivity.this,obj.toString());
    }

    //微讯方法
    @Override
    public void onStop() {
        // Each lifecycle override calls super first and then forwards the same event to the SDK.
        super.onStop();
        // 同步微讯生命周期
        WX_GameProxy.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 同步微讯生命周期
        WX_GameProxy.getInstance().onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 同步微讯生命周期
        WX_GameProxy.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 同步微讯生命周期
        WX_GameProxy.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 同步微讯生命周期
        WX_GameProxy.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data are passed unchanged to the SDK after the base
        // class sees them.
        super.onActivityResult(requestCode, resultCode, data);
        // 同步微讯生命周期
        WX_GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
