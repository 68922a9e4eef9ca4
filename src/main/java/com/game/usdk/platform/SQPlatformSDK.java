/*
 * Adapts the SQGamesSDK singleton to the Platform base class. Each override either forwards an
 * init, login, logout, exit, pay, page or role-report request to SQGamesSDK and turns its callback
 * into calls on the matching GameU listener, or relays an Activity lifecycle event. initPlatform
 * has to run first, because it sets the H5 flag, calls SQGamesSDK.onCreate and sqSDKInit, and
 * registers the back-to-login handler that reports a logout through the inherited
 * switchAccountListener. A successful login is handed to the inherited loginVerifyToken rather
 * than straight to the listener. The passed context and the inherited platformContext are cast to
 * Activity before reaching SQGamesSDK, so a non-Activity context fails with ClassCastException.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.SQSDKCallback;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.gamesdk.baselibs.utils.Logger;

import java.util.Properties;

public class SQPlatformSDK extends Platform {

    public static final String TAG = SQPlatformSDK.class.getSimpleName();

    /**
     * 静态初始化Logger
     */
    static {
        // Runs once when the class loads, so both LoggerU and Logger have their levels set before
        // any instance method logs.
        LoggerU.setDebugLevel(3);
        Logger.setDebugLevel(3);
        Logger.setDebug(true);
    }

    public SQPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);
        // super.exit runs before the platform exit, and the listener is only called from
        // onSuccess, with exitSuccess.
        SQGamesSDK.getInstance().sqSDKExit((Activity) context, new BaseGameSDKCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, Bundle data) {
                listener.exitSuccess();
            }
        });
    }

    @Override
    public void initPlatform(Context context, final GameUInitListener listener) {
        LoggerU.e("[SQPlatformSDK] init");
        // The H5 flag is copied from GameUSDK before SQGamesSDK.onCreate and sqSDKInit are called.
        SQGamesSDK.getInstance().setFromH5(GameUSDK.getInstance().isFromH5());
        SQGamesSDK.getInstance().onCreate((Activity) context);
        SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback(){
            @Override
            public void onFailure(int code, String msg) {
                // The platform's failure code is not passed on: the listener always gets -1
                // together with the platform message.
                listener.initFail(-1,msg);
                Log.e(TAG, "初始化失败：" + msg);
            }

            @Override
            public void onSuccess(int code, Bundle data) {
                listener.initSuccess();
                Log.i(TAG, "初始化成功");
            }
        });
        // Each onSuccess from this callback is relayed as logoutSuccess to whatever
        // switchAccountListener the base class holds at that moment; with none set, it is dropped.
        SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, Bundle data) {
                if(switchAccountListener!=null){
                    switchAccountListener.logoutSuccess();
                }
            }
        });

    }

    @Override
    protected boolean isIgnoreReportEvent() {
        // Starts from ignoring events and lets game.cfg decide: SDK_CONFIG_FORCE_PERMISSION absent
        // or -1 keeps true, any other integer such as 0 or 1 gives false, and a missing file or a
        // non-integer value such as abc falls back to the base class answer.
        boolean isIgnore = true;
        try{
            Properties pro = SDKTools.readPropertites(GameUSDK.getInstance().getContext(), "game.cfg");
            int value = Integer.parseInt(pro.getProperty("SDK_CONFIG_FORCE_PERMISSION", "-1"));
            if (value!=-1){
                isIgnore = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            isIgnore = super.isIgnoreReportEvent();
        }
        return isIgnore;
    }

    @Override
    public void loginPlatform(final Context context, final GameULoginListener listener) {
        SQGamesSDK.getInstance().sqSDKLogin((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle data) {
                // The token comes from the success Bundle under app_pst, while the account
                // identity is read from the UserInformation singleton; its uid is only logged and
                // login_account becomes the puid.
                String token = data.getString("app_pst");
                LoggerU.i("37SDK登录成功,uid:"+UserInformation.getInstance().getmUser().getUid());
                GameUPlatformUser gameUser = new GameUPlatformUser(context);
                gameUser.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
                gameUser.setPtoken(token);
                // The listener is not told of success here; loginVerifyToken from the base class
                // takes the user and the listener and completes the login.
                loginVerifyToken(context,gameUser,listener);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "登录失败：" + msg);
                // As in init, the platform code is replaced by -1.
                listener.loginFail(-1,msg);
            }
        });
    }

    @Override
    public void logout(final Context context, final GameULogoutListener listener) {
        // The base logout runs before the platform logout is requested.
        super.logout(context, listener);
        SQGamesSDK.getInstance().sqSDKLogout((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle data) {
                // The toast appears on every success, even with a null listener; sdkLogout runs
                // only when a listener exists, and before logoutSuccess is delivered.
                CommonUtils.showToast(context,"登出成功，再次点击登录将弹出登录界面");
                if (listener != null) {
                    sdkLogout();
                    listener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    // Unlike init, login and pay, this path passes the platform's own failure code
                    // through.
                    listener.logoutFail(code,msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lifecycle forwards use the inherited platformContext rather than a passed Activity,
        // so it has to hold an Activity by the time these run.
        SQGamesSDK.getInstance().onActivityResult((Activity) platformContext, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        // SQGamesSDK.onCreate is not called here; initPlatform calls it with the Activity passed
        // to init.
        LoggerU.i("[SQPlatformSDK] onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SQGamesSDK.getInstance().onDestroy((Activity) platformContext);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        SQGamesSDK.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SQGamesSDK.getInstance().onPause((Activity) platformContext);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        SQGamesSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SQGamesSDK.getInstance().onRestart((Activity) platformContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        SQGamesSDK.getInstance().onResume((Activity) platformContext);
    }

    @Override
    public void onStart() {
        // onStart and onStop call SQGamesSDK before super, the reverse of the other lifecycle
        // forwards.
        SQGamesSDK.getInstance().onStart((Activity) platformContext);
        super.onStart();
    }

    @Override
    public void onStop() {
        SQGamesSDK.getInstance().onStop((Activity) platformContext);
        super.onStop();
    }

    @Override
    public void openWebView(String url, GameUGoPageListener listener) {
        // The listener is not used; the page title is a fixed string and the extra Bundle is
        // empty.
        SQGamesSDK.getInstance().sqLoadUrl((Activity) platformContext,url,"网页内容",new Bundle());
    }

    @Override
    public void payPlatform(Context context, GameUOrder order, String extra, String gameConfigPayKey, final GameUPayListener listener) {
        LoggerU.i("sq data:"+gameConfigPayKey);
        // gameConfigPayKey is the payload handed to sqSDKGamePay, and order and extra are not
        // read. With an empty payload a toast is shown and the method returns without calling the
        // listener.
        if(TextUtils.isEmpty(gameConfigPayKey)) {
            CommonUtils.showToast(context, "支付参数 [payData] 异常");
            LoggerU.e("支付参数 [payData] 异常");
            return;
        }
        SQGamesSDK.getInstance().sqSDKGamePay((Activity) context, gameConfigPayKey, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle data) {
                if (listener != null) {
                    listener.paySuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener!= null) {
                    // The platform failure code is replaced by -1, as in init and login.
                    listener.payFail(-1,msg);
                }
            }
        });
    }

    @Override
    public void performFeature(int type, final GameUGoPageListener listener) {
        // The base handling runs for every type; only 3, 4 and 7 add a platform call, with type 3
        // opening the user center with argument 1 and type 4 with argument 3.
        super.performFeature(type, listener);
        if(type == 4){
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity) platformContext,3);
        }else if(type == 3){
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity) platformContext,1);
        }else if(type == 7){
            // Only the bind flow reports back, and its listener receives the platform code on both
            // success and failure, each null-checked.
            SQGamesSDK.getInstance().sqBindPhone((Activity) platformContext, new BaseGameSDKCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    if (listener!= null) {
                        listener.performFail(code,msg);
                    }
                }

                /**
                 * 绑定成功
                 * @param params
                 */
                @Override
                public void onSuccess(int code, Bundle params) {
                    if (listener!= null) {
                        listener.performSuccess(code);
                    }
                }
            });
        }
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {

    }

    @Override
    public void reportData(GameUGameData gameData) {
        // Every field is stored as a string; numeric getters are joined with an empty string, so a
        // level of 25 becomes 25 as text, and if getExtData returns null the stored value is the
        // text null.
        super.reportData(gameData);
        Bundle info = new Bundle();
        info.putString("serverId", gameData.getZoneId());//区服id
        info.putString("serverName", gameData.getZoneName());//区服名称
        info.putString("roleId", gameData.getRoleId());//角色id
        info.putString("roleName", gameData.getRoleName());//角色名称
        info.putString("roleLevel", gameData.getRoleLevel() + "");//角色等级
        info.putString("balance", gameData.getBalance() + "");//余额
        info.putString("vipLevel", gameData.getVipLevel() + "");//VIP等级
        info.putString("extData", gameData.getExtData() + "");//扩展数据
        // The switch only decides the dataType key: 1001 to 1004 and 3000 copy the value, while
        // 1005 to 1007 and any other type log a warning and leave dataType unset.
        switch (gameData.getDataType()) {
            case 1001:
                info.putInt("dataType", 1001);
                break;
            case 1002:
                info.putInt("dataType", 1002);
                break;
            case 1003:
                info.putInt("dataType", 1003);
                break;
            case 1004:
                info.putInt("dataType", 1004);
                break;
            case 1005:
                LoggerU.w("data report type [GAMEDATA_TYPE_EXIT] don't support!");
                break;
            case 1006:
                LoggerU.w("data report type [GAMEDATA_TYPE_INGOT_CONSUME] don't support!");
                break;
            case 1007:
                LoggerU.w("data report type [GAMEDATA_TYPE_POWER_CHANGE] don't support!");
                break;
            case 3000:
                info.putInt("dataType", 3000);
                break;
            default:
                LoggerU.w("data report type [" + gameData.getDataType() + "] don't support!");
                break;
        }
        // The Bundle is sent after the switch in every case, so unsupported types still report the
        // role fields, just without a dataType.
        SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity) platformContext, info);
    }
}
