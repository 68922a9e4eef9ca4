/*
 * Bridges U8SDK calls to the GameUSDK library and turns its callbacks into U8SDK results and
 * result codes. initSDK must run first. It registers the switch-account listener and an activity
 * callback that forwards lifecycle events, and it builds the login and logout listeners that login
 * and logout later pass on. GameUSDK init starts only in that callback's onCreate. On success it
 * starts BuglySDK and the other plugins, records the platform and child game ids, and launches
 * ChangeSdkParamTask, which sends the final init result. pay and submitExtraData convert U8SDK
 * data into GameUSDK order and report objects.
 */
package com.u8.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorvito.tool.bugly.BuglySDK;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

import org.json.JSONObject;

public class Game37SDK {
    private static Game37SDK instance = null;
    private static String tag = "u8sdk_37game";

    private Activity context;
    private GameULoginListener uLoginListener;
    private GameULogoutListener uLogoutListener;
    /**
     * Static values: version_name is set in initSDK. platform_appid and c_game_id are set in the
     * init success callback, so they stay null until GameUSDK init succeeds.
     */
    private static String version_name;
    private static String platform_appid;
    private static String c_game_id;

    private Game37SDK(){
        // Takes the U8SDK activity when the singleton is first created; every later call uses that
        // same activity.
        context = U8SDK.getInstance().getContext();
    }

    public static Game37SDK getInstance(){
        if(instance==null){
            instance = new Game37SDK();
        }
        return instance;
    }

    /**
     * sign and time come from the ext JSON. sign is read first, so if ext is not JSON or lacks
     * sign, sign stays empty and the time stays at the current seconds. For example, ext
     * {"sign":"ab","time":12345} gives sign "ab" and order time "12345".
     */
    private GameUOrder getOrder(PayParams params) {

        String cpOrderID = params.getOrderID();
        String productID = params.getProductId();
        String productName = params.getProductName();
        int productPrice = params.getPrice();

        String serverID = params.getServerId();
        String serverName = params.getServerName();
        String roleID = params.getRoleId();
        String roleName = params.getRoleName();
        // Default order time is the current Unix time in seconds, used only when ext has no
        // readable time.
        String createTime = (System.currentTimeMillis() / 1000)+"";

        String ext = params.getExt();
        String sign = "";
        try{
            JSONObject extJson = new JSONObject(ext);
            sign = extJson.getString("sign");
            createTime = String.valueOf(extJson.get("time"));
        }catch (Exception e){
            e.printStackTrace();
            Log.e("error",e.getMessage());
        }

        Log.d("37payData","actor_id="+roleID+",ext="+cpOrderID+",game_coin="+productPrice*100+",money="+productPrice+",order_no="+cpOrderID+",product_id="+productID+",sid="+serverID+",subject="+productName+",time="+createTime+",ratio:"+params.getRatio()+",sign:"+sign +",serverName:"+serverName +",roleName:"+roleName);

        GameUOrder guOrder = new GameUOrder();
        guOrder.setCpOrderId(cpOrderID);
        guOrder.setProductId(productID);
        guOrder.setProductName(productName);
        // The raw price from PayParams is passed as the real money, and the ratio is fixed at 100
        // whatever params.getRatio() holds.
        guOrder.setRealPayMoney(productPrice);
        guOrder.setRadio(100);

        // serverID must be a decimal integer string. Otherwise NumberFormatException escapes
        // getOrder and pay before the UI-thread call is posted.
        guOrder.setServerId(Integer.parseInt(serverID));
        guOrder.setServerName(serverName);
        guOrder.setRoleId(roleID);
        guOrder.setRoleName(roleName);

        guOrder.setOrderTime(createTime);
        guOrder.setChildGameId("");

        // ext carries the cpOrderID again, not the ext JSON parsed above.
        guOrder.setExt(cpOrderID);
        guOrder.setSign(sign);

        return guOrder;
    }
    /**
     * On exitSuccess it posts onExitGame(true) to the UI thread and then ends the process with
     * System.exit(0).
     */
    public void exit(){//退出游戏
        GameUSDK.getInstance().exit(context, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                Log.d(tag,"exit game");
                U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        U8SDK.getInstance().onExitGame(true);
                    }
                });
                System.exit(0);
            }
        });
    }
    public void initSDK(Activity activity){
        Log.d(tag,"initSDK 1");
        // Read from SDKParams when initSDK is called, before ChangeSdkParamTask can replace any
        // values.
        version_name = U8SDK.getInstance().getSDKParams().getString("GAME_VERSION_NAME");
        //切换账号的回调
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutFail(int code, String message) {
                Log.d(tag,"logoutFail");
                U8SDK.getInstance().onResult(9, "switchLogin fail");
            }
            @Override
            public void logoutSuccess() {
                U8SDK.getInstance().onLogout();
                Log.d(tag,"logoutSuccess");
                U8SDK.getInstance().onResult(8, "switchLogin success");
            }
        });
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(tag,"onActivityResult code:" + requestCode + " resultCode:" + resultCode);
                GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
                Log.d(tag,"onBackPressed");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(tag,"onConfigurationChanged");
                GameUSDK.getInstance().onConfigurationChanged(newConfig);
            }

            // GameUSDK gets onCreate and then init only here. So initSDK alone starts nothing
            // until U8SDK delivers onCreate to this callback.
            @Override
            public void onCreate(Bundle savedInstanceState) {
                GameUSDK.getInstance().onCreate(context, savedInstanceState);
                Log.d(tag,"onCreate");
                GameUSDK.getInstance().init(context, new GameUInitListener() {
                    // Used only by initFail, which sends SDKExit true, an empty extension and code
                    // 2. The success path leaves the init result to ChangeSdkParamTask.
                    InitResult initResult = new InitResult();
                    @Override
                    public void initFail(int code, String message) {
                        Log.d(tag,"GameUInitListener.initFail: 37game");
                        initResult.setSDKExit(true);
                        initResult.setExtension("");
                        U8SDK.getInstance().onInitResult(initResult);
                        U8SDK.getInstance().onResult(2, " init fail");
                    }

                    @Override
                    public void initSuccess() {
                        Log.d(tag,"GameUInitListener.initSuccess: 37game");
                        // BuglySDK and the plugin init each have their own catch, so a failure in
                        // either still lets the ids be read and the param task start.
                        try {
                            BuglySDK.getInstance().initSDK();
                            Log.d(tag,"BuglySDK init end");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            U8SDK.getInstance().initOtherPlugins(U8SDK.getInstance().getContext());
                            Log.d(tag,"OtherPlugins init end");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //初始化aid和cid成功，切换基础参数
                        platform_appid = GameUSDK.getInstance().getPlatformId();
                        c_game_id = GameUSDK.getInstance().getChildGameId();

                        Log.d(tag,"platform_appid ："+platform_appid);
                        Log.d(tag,"c_game_id ："+c_game_id);
                        //执行异步任务，修改渠道初始化参数
                        ChangeSdkParamTask task = new ChangeSdkParamTask(platform_appid,c_game_id);
                        task.execute();
                    }
                });

            }

            @Override
            public void onDestroy() {
                Log.d(tag,"onDestroy");
                GameUSDK.getInstance().onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(tag,"onNewIntent");
                GameUSDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onPause() {
                Log.d(tag,"onPause");
                GameUSDK.getInstance().onPause();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(tag,"onRequestPermissionResult requestCode:" + requestCode);
                GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onRestart() {
                Log.d(tag,"onRestart");
                GameUSDK.getInstance().onRestart();
            }

            @Override
            public void onResume() {
                Log.d(tag,"onResume");
                GameUSDK.getInstance().onResume();
            }

            @Override
            public void onStart() {
                Log.d(tag,"onStart");
                GameUSDK.getInstance().onStart();
            }

            @Override
            public void onStop() {
                Log.d(tag,"onStop");
                GameUSDK.getInstance().onStop();
            }
        });

        //登录监听的回调
        uLoginListener = new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                Log.d(tag,"GameULoginListener.loginSuccess start 1");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", user.getToken());
                    jsonObject.put("c_game_id", c_game_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                U8SDK.getInstance().onLoginResult(jsonObject.toString());
                U8SDK.getInstance().onResult(4, "login success,jsonData:" + jsonObject);
                Log.d(tag,"GameULoginListener.loginSuccess start 2");
            }
            @Override
            public void loginFail(int code, String message) {
                Log.d(tag,"GameULoginListener.loginFail start 1");
                U8SDK.getInstance().onResult(5, "login fail,mes:" + message);
            }
        };

        //登出监听的回调
        uLogoutListener = new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                Log.d(tag,"logoutSuccess");
                U8SDK.getInstance().onLogout();
                U8SDK.getInstance().onResult(8, "logout success");
            }
            @Override
            public void logoutFail(int code, String message) {
                Log.d(tag,"logoutFail");
                U8SDK.getInstance().onResult(9, "logout fail.mes:" + message);
            }
        };
        Log.d(tag,"initSDK 2");
    }

    /**
     * Runs the library login on the UI thread with the listener built in initSDK. Before initSDK
     * has run, that listener is null.
     */
    public void login(){//登录功能
        Log.d(tag,"login start 1");
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("Game37SDK，run login");
                GameUSDK.getInstance().login(context,uLoginListener);
            }
        });

        Log.d(tag,"login start 2");
    }

    public void logout(){//登出功能
        Log.d(tag,"logout 1");
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameUSDK.getInstance().logout(context,uLogoutListener);
            }
        });
        Log.d(tag,"logout 2");
    }

    /**
     * Both outcomes are only logged; nothing is reported back to U8SDK.
     */
    public void openActivity(String url){//打开活动界面

        Log.i(tag,"openActivity : "+url);

        GameUSDK.getInstance().openWebView(url, new GameUGoPageListener(){

            @Override
            public void performFail(int code, String message) {
                Log.d(tag,"performFail : "+code + " ,msg : "+message);
            }

            @Override
            public void performSuccess(int code) {
                Log.d(tag,"performSuccess : "+code);
            }

        });
    }

    /**
     * getOrder runs on the calling thread, so order-building exceptions reach the caller. Only the
     * library pay call is posted to the UI thread. It reports code 10 on success and 11 on
     * failure.
     */
    public void pay(PayParams params){//支付方法

        Log.d(tag,"paying");
        final GameUOrder appOrder = getOrder(params);
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameUSDK.getInstance().pay(context, appOrder, new GameUPayListener() {
                    @Override
                    public void paySuccess() {
                        U8SDK.getInstance().onResult(10, "sdk pay success");
                    }

                    @Override
                    public void payFail(int code, String message) {
                        U8SDK.getInstance().onResult(11, " sdk pay fail,mes:" + message);
                    }
                });
            }
        });
    }


    public void showBindPhone(){//跳转绑定手机页面

        Log.d(tag,"showBindPhone");
        // Both outcomes send onBindPhoneResult JSON such as {"result":true,"code":pageId}, with
        // result false on failure.
        GameUSDK.getInstance().performFeature(7, new GameUGoPageListener() {

            @Override
            public void performSuccess(int pageId) {
                Log.d(tag,"bindPhone success code:" + pageId);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", true);
                    jsonObject.put("code", pageId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                U8SDK.getInstance().onBindPhoneResult(jsonObject.toString());
            }

            @Override
            public void performFail(int pageId, String message) {
                Log.d(tag,"bindPhone fail code: " + pageId + ",msg : " + message);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", false);
                    jsonObject.put("code", pageId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                U8SDK.getInstance().onBindPhoneResult(jsonObject.toString());
            }
        });

    }

    /**
     * Fills defaults before building the report: party "" if empty, vip "0", level "0", power 0,
     * and a role create time of 0 becomes -1. roleLevel and power must parse as numbers; for
     * example "12" gives level 12, while "abc" throws NumberFormatException.
     */
    public void submitExtraData(UserExtraData data){

        Log.d(tag,"submitData，data : "+data.toString());

        int type = data.getDataType();

        Log.d(tag,"type : "+type);

        int serverID = data.getServerID();
        String serverName = data.getServerName();
        String roleID = data.getRoleID();
        String roleName = data.getRoleName();
        String unionName = TextUtils.isEmpty(data.getPartyName()) ? "" : data.getPartyName();
        String vipLevel  = TextUtils.isEmpty(data.getVip()) ? "0" : data.getVip();
        int money = data.getMoneyNum();
        String  roleLevel = TextUtils.isEmpty(data.getRoleLevel()) ? "0" : data.getRoleLevel();

        long combatValue = TextUtils.isEmpty(data.getPower()) ? 0 : Long.parseLong(data.getPower());
        long roleCreateTime = data.getRoleCreateTime() == 0 ? -1 : data.getRoleCreateTime();
        long levelUp_time = data.getRoleLevelUpTime();

        GameUGameData gameUGameData = new GameUGameData();
        gameUGameData.setZoneId(String.valueOf(serverID));
        gameUGameData.setZoneName(serverName);

        gameUGameData.setRoleId(roleID);
        gameUGameData.setRoleName(roleName);
        gameUGameData.setRoleLevel(Integer.parseInt(roleLevel));
        gameUGameData.setPartyName(unionName);
        gameUGameData.setVipLevel(vipLevel);
        gameUGameData.setBalance(money);
        gameUGameData.setPower(combatValue);
        gameUGameData.setRoleCTime(String.valueOf(roleCreateTime));

        // Maps type 10 to 1001 (throttled), 12 to 1002, 13 to 1003 and 14 to 1004. Types 12 and 13
        // send "-1" as the level time. Any other type builds the object but reports nothing.
        switch (type) {
            case 10://选择区服

                // Reported only when ReportLimit.checkTimeSendLimit(10) returns true; otherwise
                // this server-selection event is dropped.
                boolean submitByLimit = ReportLimit.getInstance().checkTimeSendLimit(10);
                if (submitByLimit){
                    gameUGameData.setDataType(1001);
                    gameUGameData.setRoleLevelMTime(String.valueOf(levelUp_time));
                    GameUSDK.getInstance().reportData(gameUGameData);
                    Log.d(tag,"选择区服（1001） end");
                }
                break;

            case 12://角色创建
                gameUGameData.setDataType(1002);
                gameUGameData.setRoleLevelMTime("-1");
                GameUSDK.getInstance().reportData(gameUGameData);
                Log.d(tag,"创建角色（1002） end");
                break;

            case 13://进入游戏
                gameUGameData.setDataType(1003);
                gameUGameData.setRoleLevelMTime("-1");
                GameUSDK.getInstance().reportData(gameUGameData);
                Log.d(tag,"进入游戏（1003） end");
                break;

            case 14://等级提升
                gameUGameData.setDataType(1004);
                gameUGameData.setRoleLevelMTime(String.valueOf(levelUp_time));
                GameUSDK.getInstance().reportData(gameUGameData);

                Log.d(tag,"角色升级（1004） end");
                break;

        }
    }

    /**
     * Only logs. Account switching itself reaches U8SDK through the switch-account listener
     * registered in initSDK.
     */
    public void switchLogin(){
        Log.d(tag,"switchLogin");
    }

}
