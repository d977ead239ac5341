/*
 * Connects the Nox channel SDK to the WX_UserManagerBase contract, covering initialisation, login,
 * logout, payment and lifecycle forwarding through one shared singleton. Login is two stages:
 * noxLogin yields a uid and token, which are stored in mFennoRiaUserInfoVo and posted by the inner
 * task to Constants.URL_GET_TOKEN; a CREATE_USER reply then flows through onGotUserInfo and
 * updateUserInfoUi to onLoginSuccess. Payment reuses the same task with an empty token to request
 * an order, and a CREATE_ORDER reply copies the order ids and calls noxConsume, whose status
 * becomes a PayCallBack code. applicationInit must run before login, and login must succeed before
 * doStartPay, because each stage reads state left by the one before it.
 */
package cn.FENNORIA;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;
import com.wx.onekeysdk.proxy.PayCallBack;
import com.wx.onekeysdk.proxy.SdkAccountListener;
import com.wx.onekeysdk.proxy.WXExitCallback;
import com.wx.onekeysdk.proxy.WXPayParams;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_PayInfo;
import com.wx.onekeysdk.proxy.WX_UserInfoListener;
import com.wx.onekeysdk.proxy.WX_UserInfoParser;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;
import com.wx.onekeysdk.proxy.WX_UserManagerBase;
import com.wx.onekeysdk.proxy.utils.CallBackResult;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.DataFromAssets;
import com.wx.onekeysdk.proxy.utils.HttpUtils;
import com.wx.onekeysdk.proxy.utils.IJsonParse;
import com.wx.onekeysdk.proxy.utils.JsonGenerator;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.proxy.utils.ProgressUtil;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;
import com.wx.onekeysdk.proxy.utils.TRANSTYPE;
import com.wx.onekeysdk.proxy.utils.ToastUtils;
import com.wx.onekeysdk.proxy.utils.UrlRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FENNORIA_UserManagerImpl extends WX_UserManagerBase implements SdkAccountListener, WX_UserInfoListener {
    private static final String TAG = "WX";
    protected static boolean isAccessTokenValid = true;
    /**
     * Created lazily by getInstance and then reused, so all fields below are shared by every
     * caller of the SDK adapter.
     */
    private static FENNORIA_UserManagerImpl instance;
    /**
     * Static object passed in by doLogin or doLogout and handed back unchanged with every login
     * and logout callback; it is still null if a logout arrives before either has run.
     */
    private static Object customParams;
    private DataFromAssets dataFromAssets;
    private WXPayParams mPayParams;
    /**
     * Dialog shown during the server login check; it is dismissed and set to null when the request
     * ends, fails or gets user info.
     */
    private ProgressDialog mProgress;
    /**
     * Taken from the pay params on each doStartPay; both the order-request error paths and the
     * noxConsume result report through it.
     */
    private PayCallBack mPayCallBack;
    WXExitCallback mParamExitCallback;
    protected boolean mIsLandscape;
    private boolean isLogout = false;   //声明一个标志位，用来表示用户是否登出
    private Activity mActivity;
    /**
     * Holds uid, token and, after server replies, the user id and order ids; onGotError sets it to
     * null and the next successful login creates a new one.
     */
    private WX_UserInfoVo mFennoRiaUserInfoVo = new WX_UserInfoVo();
    /**
     * Non-null only after a successful channel login, and doStartPay uses this to tell whether a
     * user is logged in.
     */
    private WX_FennoRiaLoginUserInfoTask mUserInfoTask;
    private WX_PayInfo mFennoRiaPayInfo;
    private WXUser localXMUser;
    private FennoRia_GameRole mGameRole;


    private FENNORIA_UserManagerImpl() {
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static FENNORIA_UserManagerImpl getInstance() {
        if (instance == null) {
            instance = new FENNORIA_UserManagerImpl();
        }
        return instance;
    }

    @Override
    public void applicationInit(Activity paramActivity) {
        // mActivity must be set first, because initSDKData and initFennoRiaSDK both read it rather
        // than the parameter.
        mActivity = paramActivity;
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->applicationInit");
        this.initSDKData();
        initFennoRiaSDK(paramActivity);
    }

    /**
     * Reads the app id and key from manifest meta-data, initialises NoxSDKPlatform, and only logs
     * the init status it gets back.
     */
    private void initFennoRiaSDK(Activity paramActivity) {
        KSAppEntity appInfo = new KSAppEntity();
        // The app id and key come from manifest meta-data and are kept in FennoRia_SdkConfig for
        // other classes.
        FennoRia_SdkConfig.appId = WXUtils.getManifestMeta(mActivity, "YESHENSDK_APPID");
        FennoRia_SdkConfig.appKey = WXUtils.getManifestMeta(mActivity, "YESHENSDK_APPKEY");
        appInfo.setAppId(FennoRia_SdkConfig.appId);
        appInfo.setAppKey(FennoRia_SdkConfig.appKey);
        NoxSDKPlatform.init(appInfo, mActivity, new OnInitListener() {

            @Override
            public void finish(NoxEvent<KSAppEntity> event) {
                switch (event.getStatus()) {
                    case 1001:
                        // 当前网络不可用，请稍后重试！
                        MLog.d(TAG, "网络不可用");
                        break;
                    case 1002:
                        // 请求链接超时，请稍后重试！
                        MLog.d(TAG, "请求链接超时");
                        break;
                    case 1003:
                        // SDK未初始化！
                        MLog.d(TAG, "SDK未初始化");
                        break;
                    case 1004:
                        // SDK正在初始化！
                        MLog.d(TAG, "SDK初始化进行中");
                        break;
                    case 1005:
                        // SDK初始化成功！
                        MLog.d(TAG, "SDK初始化成功");
                        // The SDK-side logout listener is registered only after init succeeds
                        // (status 1005), so a logout started from the channel's own UI marks
                        // isLogout and tells the game listener just as doLogout does.
                        NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {

                            @Override
                            public void finish(NoxEvent<KSUserEntity> arg0) {
                                MLog.d(TAG, "注销成功");
                                isLogout = true;
                                getUserListener().onLogout(customParams);

                            }
                        });
                        break;
                    case 1006:
                        // SDK初始化失败！
                        MLog.d(TAG, "SDK初始化失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onCreate");
        mActivity = paramActivity;

    }

    @Override
    public void doLogin(Activity paramActivity, Object paramObject) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->doLogin");
        // Stores the activity and custom params first, because the asynchronous login callback and
        // onGotTokenInfo read these fields rather than the arguments.
        mActivity = paramActivity;
        customParams = paramObject;

        NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
                // Status 0 is success; 1001, 1002, 1003 and 1116 report a login failure, and any
                // other status gives the game no callback at all.
                switch (event.getStatus()) {
                    case 1001:
                        // 当前网络不可用，请稍后重试！
                        getUserListener().onLoginFailed("网络不可用", customParams);
                        break;
                    case 1002:
                        // 请求链接超时，请稍后重试！
                        getUserListener().onLoginFailed("请求链接超时", customParams);
                        break;
                    case 1003:
                        // SDK未初始化！
                        getUserListener().onLoginFailed("SDK未初始化", customParams);
                        break;
                    case 0:
                        try {
                            String token = event.getObject().getAccessToken();
                            String uid = event.getObject().getUid();
                            MLog.d(TAG, "token received: " + !TextUtils.isEmpty(token));
                            MLog.d(TAG, "uid=" + uid);
                            // 用户登录成功！

                            isLogout = false;
                            // A server error may have cleared the user info; this login starts it again.
                            if (mFennoRiaUserInfoVo == null)
                                mFennoRiaUserInfoVo = new WX_UserInfoVo();
                            mFennoRiaUserInfoVo.setChannelUserId(uid);          //游戏账号
                            mFennoRiaUserInfoVo.setChannelUserName(uid);        //账号用户名
                            mFennoRiaUserInfoVo.setExtraParam("");
                            mFennoRiaUserInfoVo.setToken(token);                //游戏账号的token


                            MLog.d(TAG, "start v5_login");
                            // A channel login is not yet a game login: onLoginSuccess is reached
                            // only after the server check started here returns valid user info.
                            onGotTokenInfo(mActivity);

                        } catch (Exception e) {

                            // A null event object or any other exception while reading the token
                            // ends up here as a login failure with the exception message.
                            getUserListener().onLoginFailed("登录失败" + e.getMessage(), customParams);

                            MLog.d(TAG, "登录失败: " + e.getMessage());
                            return;
                        }
                        break;
                    case 1116:
                        // 登录失败，请稍后重试！
                        getUserListener().onLoginFailed("登录失败", customParams);
                        break;
                    default:
                        break;
                }
            }
        });
        MLog.d(TAG, "login...");
    }

    /**
     * Shows a cancellable progress dialog, then starts the server check with the stored token; the
     * non-empty token makes startWork build a login request instead of an order.
     */
    protected void onGotTokenInfo(Activity paramActivity) {
        mUserInfoTask = new WX_FennoRiaLoginUserInfoTask();
        mProgress =
                ProgressUtil.showByString(mActivity, "登录验证信息", "正在登录中...",
                        new DialogInterface.OnCancelListener() {
                            // Cancelling the dialog only drops the task reference; after that
                            // doStartPay takes the not-logged-in branch until the next login.
                            public void onCancel(DialogInterface dialog) {
                                if (mUserInfoTask != null) {
                                    mUserInfoTask = null;
                                }
                            }
                        });
        if (mUserInfoTask != null) {
            MLog.d(TAG, ".....请求应用服务器，用AccessToken换取UserInfo");
            mUserInfoTask.startWork(paramActivity, mFennoRiaUserInfoVo.getToken(), this);
        }
    }

    @Override
    public void doLogout(Activity paramActivity, Object paramObject) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->logout");
        mActivity = paramActivity;
        customParams = paramObject;

        // Status 0 sets isLogout so doStartPay refuses payment until the next successful login; on
        // 1202 the failure is only logged and the game gets no callback.
        NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {

            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
                switch (event.getStatus()) {
                    case 0:
                        // 注销成功
                        MLog.d(TAG, "注销成功");
                        isLogout = true;
                        getUserListener().onLogout(customParams);
                        break;
                    case 1202:
                        // 注销失败！
                        MLog.d(TAG, "注销失败");
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void onDestroy(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onDestroy");
        mActivity = paramActivity;

        // Forwards destruction to the channel SDK; the stored state of this singleton is left as
        // it is.
        NoxSDKPlatform.getInstance().noxDestroy();

    }

    @Override
    public void onGotAuthorizationCode(WXUser localXMUser) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onGotAuthorizationCode");
        // A null user is only logged, so the game listener hears nothing in that case.
        if (localXMUser == null) {
            MLog.i(TAG, "localXMUser:null");
        } else {
            MLog.i(TAG, "localXMUser=" + localXMUser);
            getUserListener().onLoginSuccess(localXMUser, customParams);
        }
    }

    @Override
    protected void doStartPay(Activity paramActivity, WXPayParams paramPayParams) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->doStartPay");
        mActivity = paramActivity;
        mPayParams = paramPayParams;
        // Stored before the logout check so that later callbacks of this pay attempt report to the
        // current caller's callback.
        mPayCallBack = mPayParams.getPayCallBack();

        // A logged-out user gets a toast and the method returns; PayCallBack is not called on this
        // path.
        if (isLogout) {
            MLog.d(TAG, "用户已经登出");
            ToastUtils.show(paramActivity, "用户已经登出，请重新登录后再支付");
            return;
        }

        // The login task object is reused for the order request, so the pay path needs a channel
        // login that the dialog cancel has not cleared.
        if (mUserInfoTask != null) {
            MLog.d(TAG, ".....请求应用服务器，开始pay支付");
            if (mFennoRiaUserInfoVo == null) {
                MLog.d(TAG, "V5服务器连接失败。。。  ");
                ToastUtils.show(mActivity, "V5服务器连接失败。。。");
            } else {
                // A non-empty server user id shows the server login check succeeded; the empty
                // token passed to startWork selects the order request, whose reply leads to
                // startPayAfterGetOrder.
                if (!TextUtils.isEmpty(mFennoRiaUserInfoVo.getUserId()))
                    mUserInfoTask.startWork(paramActivity, "", this);
                else {
                    // These two failure branches only show a toast; the pay callback is not
                    // invoked.
                    MLog.d(TAG, "V5账号登录失败。。。  ");
                    ToastUtils.show(mActivity, "V5账号登录失败。。。  ");
                }
            }
            MLog.d(TAG, "已经开始进行支付了。。。。");
        } else {
            MLog.d(TAG, "用户没有登录，请重新登录后再支付");
            ToastUtils.show(paramActivity, "用户没有登录，请重新登录后再支付");
            return;
        }

    }

    /**
     * Runs after the server created an order: it builds the channel consume request from the
     * product name, the server order id now held in mFennoRiaUserInfoVo and the caller's amount.
     */
    private void startPayAfterGetOrder(Activity paramActivity) {
        MLog.d(TAG, "startPayAfterGetOrder");

        KSConsumeEntity orderInfo = new KSConsumeEntity();

        orderInfo.setGoodsTitle(dataFromAssets.getProductName());    //商品标题
        orderInfo.setGoodsOrderId(mFennoRiaUserInfoVo.getV5OrderId());    //订单编号
        // The pay amount is passed as the channel order's coin value.
        orderInfo.setOrderCoin(mPayParams.getAmount());     //商品价格

        orderInfo.setNotifyUrl(dataFromAssets.getNotifyUri());
        NoxSDKPlatform.getInstance().noxConsume(orderInfo, new OnConsumeListener() {

            @Override
            public void finish(NoxEvent<KSConsumeEntity> event) {
                // Result codes passed on: 0 for success, -1 for cancel (1509), 1 for network,
                // timeout, init, invalid amount and failure statuses; unlisted statuses produce no
                // callback.
                switch (event.getStatus()) {
                    case 1001:
                        // 当前网络不可用，请稍后重试！
                        mPayCallBack.onPayCallback(1, "网络不可用");
                        break;
                    case 1002:
                        // 请求链接超时，请稍后重试！
                        mPayCallBack.onPayCallback(1, "请求链接超时");
                        break;
                    case 1003:
                        // SDK未初始化！
                        mPayCallBack.onPayCallback(1, "SDK未初始化");
                        break;
                    case 1510:
                        mPayCallBack.onPayCallback(1, "支付金额不合法");
                        break;
                    case 0:
                        mPayCallBack.onPayCallback(0, "支付成功");
                        break;
                    case 1509:
                        mPayCallBack.onPayCallback(-1, "支付取消");
                        // 支付已取消！
                        break;
                    case 1503:
                        mPayCallBack.onPayCallback(1, "支付失败");
                        // 支付失败！
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void doSdkQuit(Activity paramActivity, WXExitCallback paramExitCallback) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->doSdkQuit");
        // Quit never opens a channel dialog; the exit callback is told straight away through
        // onNo3rdExiterProvide.
        paramExitCallback.onNo3rdExiterProvide();
    }
    
    private void initSDKData() {
        // Must run after mActivity is set; later getProductName, getNotifyUri and getExchangeRate
        // calls read from this object.
        dataFromAssets = new DataFromAssets(mActivity);
        try {
            mIsLandscape = dataFromAssets.isLandscape();

            MLog.d(TAG, "mIsLandscape:" + mIsLandscape + "-->初始化参数获取正常");
            MLog.d(TAG, dataFromAssets.toString());
        } catch (Exception e) {
            // A failure to read the asset config is only shown as a toast; initialisation
            // continues.
            ToastUtils.show(mActivity, "初始化参数不能为空");
        }
    }

    private WX_PayInfo getFennoRiaPay(int moneyAmount){
        String mAccessToken = null;
        String mQihooUserId = null;
        WX_PayInfo mFennoRiaPay = new WX_PayInfo();

        if (mFennoRiaUserInfoVo != null)
            mAccessToken = mFennoRiaUserInfoVo.getToken();
        if (mFennoRiaUserInfoVo != null)
            mQihooUserId = mFennoRiaUserInfoVo.getChannelUserId();
        mFennoRiaPay.setAccessToken(mAccessToken);
        mFennoRiaPay.setQihooUserId(mQihooUserId);
        mFennoRiaPay.setMoneyAmount(String.valueOf(moneyAmount));
        mFennoRiaPay.setExchangeRate(dataFromAssets.getExchangeRate());
        mFennoRiaPay.setProductName(dataFromAssets.getProductName());
        mFennoRiaPay.setNotifyUri(dataFromAssets.getNotifyUri());
        mFennoRiaPay.setAppName(WXUtils.getAppName(mActivity));
        mFennoRiaPay.setAppUserName(mFennoRiaUserInfoVo.getChannelUserName());
        mFennoRiaPay.setAppUserId(mFennoRiaUserInfoVo.getChannelUserId());
        mFennoRiaPay.setAppExt1(mPayParams.getAppExtInfo());

        mFennoRiaPay.setAppOrderId(mFennoRiaUserInfoVo.getV5OrderId());

        return mFennoRiaPay;
    }

    @Override
    public void onGotUserInfo(WX_UserInfoVo userInfo) {
        ProgressUtil.dismiss(mProgress);
        // The stored info is replaced even with null or invalid info, so a failed reply also
        // clears the earlier token and uid.
        mFennoRiaUserInfoVo = userInfo;
        if (userInfo == null) {
            MLog.d(TAG, "未获取到Qihoo UserInfo");
        } else if (!userInfo.isValid()) {
            if (TextUtils.isEmpty(userInfo.getErrorMessage())) {
                MLog.d(TAG, "未获取到Qihoo UserInfo");
            } else {
                MLog.d(TAG, "getError:" + userInfo.getErrorMessage());
            }
        }
        // Success is reported only when updateUserInfoUi finds valid info; null or invalid info is
        // just logged and the game gets no failure callback from this method.
        updateUserInfoUi();
    }

    private void updateUserInfoUi() {
        MLog.d(TAG, "updateUserInfoUi.....");
        // Builds the WXUser from the server user id plus the channel uid, name, extra param and
        // token, then reports it as the login result.
        if (mFennoRiaUserInfoVo != null && mFennoRiaUserInfoVo.isValid()) {
            // Get user name success. now allow enter game.
            localXMUser =
                    new WXUser(mFennoRiaUserInfoVo.getUserId(), mFennoRiaUserInfoVo.getChannelUserId(), mFennoRiaUserInfoVo.getChannelUserName(),
                            mFennoRiaUserInfoVo.getExtraParam(), mFennoRiaUserInfoVo.getToken());
            onGotAuthorizationCode(localXMUser);

        }
    }

    @Override
    public void onGotError(int errorCode) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onGotError");
        // Dropping the user info makes a later doStartPay show the server-connection toast until
        // the next doLogin recreates it.
        clearLoginResult();
    }

    private void clearLoginResult() {
        mFennoRiaUserInfoVo = null;
    }

    @Override
    public void applicationDestroy(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->applicationDestroy");
    }


    @Override
    public void onPause(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onPause");
        // Pause and resume are forwarded to the channel SDK; the other lifecycle hooks only log.
        NoxSDKPlatform.getInstance().noxPause();
    }

    @Override
    public void onRestart(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onRestart");
    }

    @Override
    public void onResume(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onResume");
        NoxSDKPlatform.getInstance().noxResume();
    }

    @Override
    public void onStop(Activity paramActivity) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->onStop");
    }


    @Override
    public void setWXExitCallback(WXExitCallback callback) {
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->setWXExitCallback" + callback);
        // Stored for later use; doSdkQuit uses the callback it is passed rather than this field.
        mParamExitCallback = callback;
    }

    //=================================================================================

    @Override
    public void setExtData(Activity activity, String gameRoleInfo) {
        // Parses the game's role JSON into a new FennoRia_GameRole that replaces the previous one.
        MLog.d(TAG, "FENNORIA_UserManagerImpl-->setExtData");
        mGameRole = new FennoRia_GameRole();
        long balance;
        try {
            mGameRole.parseJson(new JSONObject(gameRoleInfo));
            // For every channel, a balance string such as {"balancenum":-1} is replaced by the
            // plain number, "-1" here.
            if(mGameRole.balance.contains("balancenum")){
                try {
                    //{"balancenum":-1}
                    JSONObject jsonObj = new JSONObject(mGameRole.balance);	//将字符串转化成JSON对象。
                    balance = jsonObj.getLong("balancenum");	//通过key得到value,解析到
                    mGameRole.balance = String.valueOf(balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            MLog.d(TAG, "Json解析格式success："+mGameRole.toString());
        } catch (JSONException e) {
            MLog.e(TAG, "Json解析格式fail："+gameRoleInfo);

        }
    }

    // 向V5服务端请求登录校验和创建订单
    class WX_FennoRiaLoginUserInfoTask implements UrlRequestCallBack {
        /**
         * Runs one server request at a time, either the login check or the order creation, and
         * passes results back through the outer instance's fields and listeners.
         */
        private Activity mContext;
        private WX_UserInfoListener userInfo_listener;
        private static final String TAG = "WX";
        private String access_token;
        private JSONObject paramsJson;
        private HttpUtils mHttpUtils;

        /**
         * Set true when the HTTP request starts and false when it ends or fails; startWork ignores
         * calls while it is true.
         */
        public boolean isRunning = false;

        public WX_FennoRiaLoginUserInfoTask() {
            mHttpUtils = new HttpUtils();
        }

        /**
         * The access token argument only selects the request kind; the request body itself is
         * built from the outer mFennoRiaUserInfoVo and mPayParams.
         */
        public void startWork(Activity mActivity, String accessToken, WX_UserInfoListener listener) {

            if (!isRunning) {
                JsonGenerator jsonObject;
                mContext = mActivity;
                access_token = accessToken;
                userInfo_listener = listener;

                IJsonParse qh360_parser = new WX_UserInfoParser();

                // Both request builders read the outer mFennoRiaUserInfoVo, not the accessToken
                // argument, so the token must already be stored in it before this call.
                if (!TextUtils.isEmpty(access_token)) {
                    jsonObject = HttpUtils.getLoginInfoRequest(mFennoRiaUserInfoVo);
                } else {
                    jsonObject = HttpUtils.getPayInfoRequest(mPayParams,mFennoRiaUserInfoVo);
                }

                try {
                    // The generated request is turned into a JSONObject by round-tripping through
                    // its string form, and a malformed result is only logged.
                    paramsJson = new JSONObject(jsonObject.toString());
                    // Both request kinds go to the same URL and share one parser; the reply's
                    // transType tells them apart in urlRequestEnd.
                    mHttpUtils.doPost(mContext, Constants.URL_GET_TOKEN, paramsJson, this, qh360_parser);
                } catch (JSONException ex) {
                    MLog.e(TAG, "WX_FennoRiaLoginUserInfoTask-->JSONException:" + ex.toString());
                }
            } else {
                MLog.e(TAG, "登录重新获取工作正在进行");
            }

        }

        @Override
        public void urlRequestStart(CallBackResult result) {
            isRunning = true;
        }

        @Override
        public void urlRequestEnd(CallBackResult result) {
            isRunning = false;
            // The dialog is dismissed before the reply is inspected, so it closes on both success
            // and failure.
            if (mProgress != null) {
                ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            try {
                // A null result or result object is ignored silently, with no callback to the
                // game.
                if (result != null && result.obj != null) {
                    ResponseResultVO resultVO = (ResponseResultVO) result.obj;
                    if (resultVO.transType.equals(TRANSTYPE.CREATE_USER.toString())) {
                        // "0000" is the only response code treated as success; any other code
                        // reports the server message as a login failure.
                        if (resultVO.responseCode.equals("0000")) {
                            // A success code whose object is not user info produces no callback.
                            if (resultVO.obj != null && resultVO.obj instanceof WX_UserInfoVo) {
                                MLog.d(TAG, "登录接口返回success：" + resultVO.message);
                                mFennoRiaUserInfoVo = (WX_UserInfoVo) resultVO.obj;
                                userInfo_listener.onGotUserInfo(mFennoRiaUserInfoVo);
                            }
                        } else {
                            MLog.d(TAG, "登录接口返回fail：" + resultVO.message);
                            if (mProgress != null) {
                                ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            getUserListener().onLoginFailed(resultVO.message, customParams);
                        }
                    } else if (resultVO.transType.equals(TRANSTYPE.CREATE_ORDER.toString())) {
                        if (resultVO.responseCode.equals("0000")) {
                            if (resultVO.obj != null && resultVO.obj instanceof WX_UserInfoVo) {
                                MLog.d(TAG, "支付接口返回success：" + resultVO.message);
                                //这里不需要全部更新，只需要更新订单号
                                WX_UserInfoVo temp_userInfoVo = (WX_UserInfoVo) resultVO.obj;
                                MLog.d(TAG, "v5订单号：" + temp_userInfoVo.getV5OrderId()
                                        + "游戏订单号：" + temp_userInfoVo.getGameOrderId() + "账号：" + mFennoRiaUserInfoVo.getChannelUserId());
                                if (TextUtils.isEmpty(temp_userInfoVo.getV5OrderId())) {
                                    MLog.d(TAG, "创建订单成功后-->V5服务端返回的游戏订单V5OrderId不成功订单成功，可能为null");
                                }
                                if (TextUtils.isEmpty(temp_userInfoVo.getGameOrderId())) {
                                    MLog.d(TAG, "创建订单成功后-->V5服务端返回的游戏订单GameOrderId不成功订单成功，可能为null");
                                }
                                mFennoRiaUserInfoVo.setV5OrderId(temp_userInfoVo.getV5OrderId());
                                mFennoRiaUserInfoVo.setGameOrderId(temp_userInfoVo.getGameOrderId());
                                MLog.d(TAG, "创建订单成功后-->mFennoRiaUserInfoVo：" + mFennoRiaUserInfoVo.toString());

                                // Reached only when the server returned a user info object; the
                                // channel payment uses the order id copied just above.
                                startPayAfterGetOrder(mContext);
                            }
                        } else {
                            MLog.d(TAG, "支付接口返回fail：" + resultVO.message);
                            if (mProgress != null) {
                                ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            // Server order failures go to the pay callback with code 1 and the
                            // server message.
                            mPayCallBack.onPayCallback(1, resultVO.message);
                        }
                    } else {
                        // Any other transType is only logged and no callback is made.
                        MLog.d(TAG, "接口传输不对，既不是登录也不是支付：" + resultVO.message);
                    }
                }
            } catch (Exception ex) {
                // Any exception while handling the reply, including one in the pay branch, is
                // reported as a login failure and a toast.
                MLog.e(TAG, "网络异常，请稍后再试" + ex.toString());
                getUserListener().onLoginFailed("网络异常，请稍后再试", customParams);
                ToastUtils.show(mActivity, "网络异常，请稍后再试");
            }
        }


        @Override
        public void urlRequestException(CallBackResult result) {
            isRunning = false;
            MLog.e(TAG, "urlRequestException" + result.url + "," + result.param + "," + result.backString);
            ToastUtils.show(mActivity, "网络异常，请稍后再试");
            // An empty access_token marks the order request, whose failure goes to the pay callback.
            if (TextUtils.isEmpty(access_token))
                mPayCallBack.onPayCallback(1, "网络异常，请稍后再试");
            else
                getUserListener().onLoginFailed("亲，网络异常，请重新登录", customParams);
            // The dialog is closed last, after the failure callbacks have been made.
            if (mProgress != null) {
                ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }

        }
    }
}
