/*
 * Drives the ShanYan one-key phone login. It reads SHANYAN_APPID and SHANYAN_APPKEY from game.cfg,
 * initializes OneKeyLoginManager, prefetches phone info and later opens the styled authorization
 * dialog. The single instance from getInstance holds the context, the listener and the flags. Each
 * SDK stage is mirrored to the registered ThirdLoginCallBack as a start call followed by a result
 * call. init must come before login; when the config lacks either value, isSupport becomes false
 * and login answers at once with CODE_LOGIN_CANCEL. clickEvent separately posts login-page click
 * events to a collection endpoint.
 */
package com.lanrato.gamessdk.modules.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.network.DoRequestUtils;
import com.gamesdk.baselibs.network.SDKProgressDialog;
import com.gamesdk.baselibs.network.model.RequestModel;
import com.gamesdk.baselibs.utils.Logger;
import com.gamesdk.baselibs.utils.ResourceMan;
import com.gamesdk.baselibs.utils.SDKUtil;
import com.gamesdk.baselibs.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 第三方登录、登录认证SDK对接（闪验SDK）
 */
public class ThirdLoginManager {

    /**
     * 1000	成功拉起授权页
     * 1011	点击返回按钮,取消登录
     * 1000	联网状态下点击一键登录
     */
    public static final int CODE_LOGIN_SUCCESS = 1000;
    public static final int CODE_LOGIN_CANCEL = 1011;
    /**
     * Success code checked for both the init result and the phone-info prefetch result.
     */
    public static final int CODE_INIT_SUCCESS = 1022;
    //用户点击切换其它登录方式
    public static final int CODE_LOGIN_OTHER_WAY = 1013;
    //用户登录失败次数过多
    public static final int CODE_LOGIN_FAIL_OFTEN = 1031;
    //登录失败
    public static final int CODE_LOGIN_FAIL = -1;
    //闪验登录开关
    public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002";

    public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login";
    public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login";
    public static final String NAME_EVENT_CLICK_BACK = "select_login_return";

    public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";
    public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";

    private static final String TAG = "ThirdLoginManager";
    /**
     * Lazily created by the synchronized getInstance.
     */
    private static ThirdLoginManager instance;

    private Context context;

    /**
     * Lets one login attempt report at most one loginResult, since both the page-open listener and
     * the one-key listener can report failures; login resets it to false.
     */
    private boolean isHandleLoginCallBack = false;

    //闪验登录
    private ThirdLoginCallBack mThirdLoginCallBacK;
    /**
     * Starts true and is cleared only by init, when the app id or key is empty, or through
     * setSupport; a later init with valid values does not set it back to true.
     */
    private boolean isSupport = true;
    /**
     * Static, so values persist between calls. If reading game.cfg throws, they keep their
     * previous values (initially empty), and the emptiness check below then disables support.
     */
    private static String APP_ID = "";
    private static String APP_KEY = "";
    private static final String KEY_SHANYAN_APPID = "SHANYAN_APPID";
    private static final String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";
    public static final String URL_THIRDLOGIN_EVENT = "http://datain.sdk-collect.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";
    private static final String CONFIG_GAME_NAME = "game.cfg";
    private SDKProgressDialog progressDialog = null;
    /**
     * Controls both logo visibility and the agreement page variant; it is read each time the
     * dialog config is built.
     */
    private boolean isShowLogo = false;
    private String userAgreementUrl = "";

    public static boolean isShanYanLoginViewShowing = false;  //闪验一键登录界面是否已经显示

    public static synchronized ThirdLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginManager();
        }
        return instance;
    }

    /**
     * 初始化（SDK启动时调用）
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;

        wlog("shanyan sdk start init");
        disableAPIDialog();
        try {
            Properties props = SDKUtil.readPropertites(context, CONFIG_GAME_NAME);
            APP_ID = props.getProperty(KEY_SHANYAN_APPID, "");
            APP_KEY = props.getProperty(KEY_SHANYAN_APPKEY, "");
            // The key itself is never logged, only masked as asterisks when present.
            wlog("parse \nAPP_ID:" + APP_ID + ",\nAPP_KEY:" + (TextUtils.isEmpty(APP_KEY) ? "" : "******") + "\n");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.printErrorLog(TAG, "init(), parse config error!");
        }

        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)) {
            //没有配置APP_ID或者APP_KEY相关信息，将忽略接入闪验相关流程
            Logger.printErrorLog(TAG, " [APP_ID] or"
                    + " [APP_KEY] is null, shanyan login be ignore!");
            isSupport = false;
            return;
        }

        if (mThirdLoginCallBacK != null) {
            mThirdLoginCallBacK.initStart();
        }
        // Initialization is asynchronous: the auth view setup and phone prefetch below are issued
        // without waiting for getInitStatus.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), APP_ID, new InitListener() {

            @Override
            public void getInitStatus(final int code, final String result) {
                wlog("shanyan [getInitStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.initResult(code, result);
                }
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan init success");
                } else {
                    wlog("shanyan init fail!");
                }
            }
        });
        //设置授权页面
        initAuthView(context);

        if (mThirdLoginCallBacK != null) {
            mThirdLoginCallBacK.preLoginStart();
        }
        // The prefetch result reaches the callback only as preLoginResult and is not stored here.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

            @Override
            public void getPhoneInfoStatus(final int code, final String result) {
                wlog("shanyan [getPhoneInfoStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.preLoginResult(code, result);
                }
                // 1022 is treated as success here too; any other code only logs a failure, and
                // init does not retry.
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan pre getcode  success");
                } else {
                    wlog("shanyan pre getcode  fail!");
                }
            }
        });
    }

    /**
     * 唤醒闪验登录（用户点击登录按钮时调用）
     */
    public void login(Context context) {
        wlog("shanyan login start! isSupport：" + isSupport);

        // An unsupported setup is reported with the same code as a user pressing back, with an
        // empty message.
        if (!isSupport) {
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "");
            }
            return;
        }

        //设置授权页面
        initAuthView(context);

        // Reset before opening the page so this attempt can report its own result.
        isHandleLoginCallBack = false;

        if (mThirdLoginCallBacK != null) {
            mThirdLoginCallBacK.loginStart();
        }
        // The first listener covers opening the page and the second covers the login itself;
        // either may deliver the attempt's single result.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(final int code, final String result) {
                // A successful page open is not reported to the callback; the result waits for the
                // one-key listener.
                if (code == CODE_LOGIN_SUCCESS) {
                    wlog("成功拉起授权页");
                } else {
                    wlog(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                    if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                        isHandleLoginCallBack = true;
                        mThirdLoginCallBacK.loginResult(code, result);
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, final String result) {
                if (code == CODE_LOGIN_SUCCESS) {
                    wlog("成功一键登录,需解析token");
                    try {
                        // The SDK result is a JSON string; only its token field, or an empty
                        // string, goes to loginResult as the message with code 1000.
                        JSONObject json = new JSONObject(result);
                        String token = json.optString("token", "");

                        if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(code, token);
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed: no loginResult is sent and the flag
                        // stays false.
                        e.printStackTrace();
                    }
                } else if (code == CODE_LOGIN_CANCEL) {
                    wlog("点击返回键，取消登录");
                    if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                        isHandleLoginCallBack = true;
                        mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, result);
                    }
                } else {
                    wlog(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                    // Any other code, e.g. 1031, is passed through unchanged with the SDK message.
                    if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                        isHandleLoginCallBack = true;
                        mThirdLoginCallBacK.loginResult(code, result);
                    }
                }
            }
        });
    }

    //弹窗样式ThemeConfig
    public ShanYanUIConfig getDialogUiConfig(Context context) {
        Resources res = context.getResources();

        // Converts a pixel dimension back to dp for setLogoOffsetY: 30 px at density 3.0 gives 10,
        // and the int cast drops any fraction.
        final int logoDpOffset = (int) (res.getDimensionPixelOffset(ResourceMan.getDimenId(context, "sq_h5_sdk_dialog_logo_visible_padding_top")) / res.getDisplayMetrics().density);

        final int textColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_accent"));
        final int btnTextColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_btn_text"));
        final int shanyanColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_shanyan_slogan"));
        final int webColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_agreement"));

        // Custom link for choosing another login way, placed with a 180 dp top margin.
        TextView textView = new TextView(context);
        textView.setText("选择其他登录方式");
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // This padding is in raw pixels, while the margins below go through dp2px.
        textView.setPadding(0, 5, 0, 5);
        RelativeLayout.LayoutParams customParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        customParams.setMargins(0, dp2px(context, 180), 0, dp2px(context, 10));
        customParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(customParams);

        Drawable bgDrawable = getDrawable(context, "sq_h5_sdk_dialog_bg");
        Drawable closeBtnDrawable = getDrawable(context, "sq_h5_sdk_close_icon");
        Drawable logoImgDrawable = getDrawable(context, "sq_h5_sdk_logo");
        Drawable loginBtnDrawable = getDrawable(context, "sq_h5_sdk_btn_large_bg");
        Drawable uncheckImgDrawable = getDrawable(context, "sq_h5_sdk_checkbox_normal");
        Drawable checkImgDrawable = getDrawable(context, "sq_h5_sdk_checkbox_checked");

        // tpltype is 1 when the logo is shown and 3 otherwise; this URL is used only when no
        // userAgreementUrl was set.
        String agreementUrl = "https://h5.game-portal.example/sdk_agreement.html?from=sdk&closeflag=0&tpltype=" + (isShowLogo ? 1 : 3);

        // The Y offsets give the number 60, slogan 95 and button 135; with its 40 dp height, the
        // button ends at 175, just above the 180 dp top margin of the custom link.
        return new ShanYanUIConfig.Builder()
                //弹窗样式及尺寸（dp）
                .setDialogTheme(true, 320, 280, 0, 0, false)
                //授权页背景图/Dialog背景图
                .setAuthBGImgPath(bgDrawable)
                //弹窗背景遮罩透明度
                .setDialogDimAmount(0.7F)
                //导航栏背景颜色
                .setNavColor(Color.parseColor("#ffffff"))
                //标题栏文字内容
                .setNavText("")
                //标题栏文字颜色
                .setNavTextColor(0xFF080808)
                //标题栏关闭按钮图标
                .setNavReturnImgPath(closeBtnDrawable)
                //返回按钮宽
                .setNavReturnBtnWidth(25)
                //返回按钮高
                .setNavReturnBtnHeight(25)
                //返回按钮距右侧偏移量（dp）
                .setNavReturnBtnOffsetRightX(10)
                //标题栏返回按钮是否隐藏
                .setNavReturnImgHidden(true)
                //授权页是否隐藏标题栏
                .setAuthNavHidden(true)
                //logo图片
                .setLogoImgPath(logoImgDrawable)
                //Logo宽（dp）
                .setLogoWidth(60)
                //logo高（dp）
                .setLogoHeight(25)
                //Y偏移（dp）
                .setLogoOffsetY(logoDpOffset)
                //Logo是否隐藏
                .setLogoHidden(!isShowLogo)
                //号码栏字体颜色
                .setNumberColor(textColor)
                //号码栏Y偏移量（dp）
                .setNumFieldOffsetY(60)
                //号码栏字体大小（sp）
                .setNumberSize(18)
                //号码是否粗体
                .setNumberBold(true)
                //slogan字体颜色
                .setSloganTextColor(shanyanColor)
                //Slogan Y偏移（dp）
                .setSloganOffsetY(95)
                //Slogan 字体大小
                .setSloganTextSize(9)
                .setSloganHidden(false)
                //闪验slogan是否隐藏
                .setShanYanSloganHidden(true)
                //登录按钮文字
                .setLogBtnText("本机号码一键登录")
                //登录按钮文字颜色
                .setLogBtnTextColor(btnTextColor)
                //登录按钮背景
                .setLogBtnImgPath(loginBtnDrawable)
                //登录按钮 Y偏移（dp）
                .setLogBtnOffsetY(135)
                //登录按钮字体大小
                .setLogBtnTextSize(15)
                //登录按钮宽（dp）
                .setLogBtnWidth(280)
                //登录按钮高（dp）
                .setLogBtnHeight(40)

                .setAppPrivacyOne("用户注册协议及隐私政策",
                        TextUtils.isEmpty(userAgreementUrl) ? agreementUrl : userAgreementUrl)

                .setAppPrivacyColor(textColor, webColor)
                //协议距离屏幕底部偏移（dp）
                .setPrivacyOffsetBottomY(25)
                .setUncheckedImgPath(uncheckImgDrawable)
                .setCheckedImgPath(checkImgDrawable)

                .setPrivacyState(!isShowLogo)
                //checkbox是否居左显示
                .setPrivacyOffsetGravityLeft(true)
                //隐私条款协议容器X偏移（dp）
                .setPrivacyOffsetX(20)
                //添加自定义 view
                .addCustomView(textView, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        //用户点击“选择其他登录方式”时回调
                        if (mThirdLoginCallBacK != null) {
                            // Tapping the custom link reports CODE_LOGIN_CANCEL with a fixed
                            // message, without checking or setting isHandleLoginCallBack.
                            mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "选择其他登录方式");
                        }
                    }
                })
                .build();
    }

    /**
     * 设置授权页面
     *
     * @param context 上下文
     */
    private void initAuthView(Context context) {
        // The same styled config is built twice and passed as both arguments; rebuilding it on
        // every call picks up the current isShowLogo and userAgreementUrl.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getDialogUiConfig(context), getDialogUiConfig(context));
    }

    public Drawable getDrawable(Context context, String drawableName) {
        // Returns null for a missing context or name instead of looking up a resource.
        if (context == null || TextUtils.isEmpty(drawableName)) {
            return null;
        }
        return context.getResources().getDrawable(ResourceMan.getDrawableId(context, drawableName));
    }

    //禁止Android P弹出的 detectAPI对话框
    private void disableAPIDialog() {
        // On Android 9 and later, reflection marks ActivityThread's mHiddenApiWarningShown as
        // true, so the platform acts as if its hidden-API warning was already shown. Any
        // reflective failure is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                //获取主线程对象
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
            }
        }
    }

    private static int dp2px(Context context, int dp) {
        return ScreenUtils.dip2px(context, dp);
    }

    /**
     * No-op implementation so a listener can override only the stages it needs.
     */
    public static class ThirdLoginCallBackAdapter implements ThirdLoginCallBack {

        @Override
        public void initStart() {

        }

        @Override
        public void initResult(final int code, final String result) {

        }

        @Override
        public void preLoginStart() {

        }

        @Override
        public void preLoginResult(final int code, final String result) {

        }

        @Override
        public void loginStart() {

        }

        @Override
        public void loginResult(final int code, final String result) {

        }
    }

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * The only way to turn support back on after init has disabled it.
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    public ThirdLoginCallBack getThirdLoginCallBacK() {
        return mThirdLoginCallBacK;
    }

    /**
     * Should be set before init, since init calls initStart and preLoginStart synchronously when a
     * callback is present.
     */
    public void setThirdLoginCallBacK(ThirdLoginCallBack mThirdLoginCallBack) {
        this.mThirdLoginCallBacK = mThirdLoginCallBack;
    }

    /**
     * Each start method runs before its SDK request, and each result method receives the SDK code
     * and message; on a successful login, the message is the token.
     */
    public interface ThirdLoginCallBack {
        void initStart();

        void initResult(final int code, final String result);

        void preLoginStart();

        void preLoginResult(final int code, final String result);

        void loginStart();

        void loginResult(final int code, final String result);
    }

    /**
     * Null params means nothing is sent.
     */
    public void clickEvent(final Context context, final String eventName, HashMap params) {
        Logger.printDebugLog(TAG, "login clickEvent, eventName:" + eventName);
//      行为事件收集：
//      id--1
//      event--click
//      ext3---空
//      ext4---事件名称
        if (params != null) {
            // The caller's map is modified in place, and any existing id, event, ext3 and ext4
            // entries are overwritten.
            params.put("id", "1");
            params.put("event", "click");
            params.put("ext3", "");
            params.put("ext4", eventName);

            DataCallback<JSONObject> callback = new DataCallback<JSONObject>() {
                @Override
                public void callbackSuccess(JSONObject result) {
                    Logger.printDebugLog(TAG, "login event report success! eventName:" + eventName);
                }

                @Override
                public void callbackError(String error) {
                    Logger.printDebugLog(TAG, "login event report fail! eventName:" + eventName+",error:"+error);
                }
            };
            // Fire-and-forget: success and failure are only logged.
            DoRequestUtils.doRequest(context, callback, new RequestModel(URL_THIRDLOGIN_EVENT, context,
                    params, false));
        }
    }

    public void setIsShowLogo(boolean isShowLogo) {
        this.isShowLogo = isShowLogo;
    }

    public void wlog(String msg) {
        Logger.printLog(TAG, msg);
    }

    /**
     * Empty input is ignored and keeps the previous URL.
     */
    public void setUserAgreementUrl(String userAgreementUrl) {
        if (!TextUtils.isEmpty(userAgreementUrl)) {
            // Adds closeflag=0 only when it is absent: page?x=1 becomes page?x=1&closeflag=0, page
            // becomes page?closeflag=0, while page?closeflag=1 stays unchanged.
            this.userAgreementUrl = userAgreementUrl + (userAgreementUrl.contains("closeflag=") ? ""
                    : (userAgreementUrl.contains("?") ? "&" : "?") + "closeflag=0");
            Log.i("GameSDK", "闪验协议：" + this.userAgreementUrl);
        }
    }
}
