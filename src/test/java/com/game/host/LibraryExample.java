/*
 * Drives several library parts the way a game would, through their public entry points with the
 * Robolectric application, then prints the log lines of a fixed tag list. One-key login runs init,
 * login, a login press and a click report. Six ad reporters each get the same config and event
 * maps. Crash reporting is started, and the second framework receives a canned login reply.
 */
package com.game.host;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.lanrato.gamessdk.modules.analysis.reporter.BaiduReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.GDTReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.IDataReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.JRTTReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.KSReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.PDDReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.UCGISMReporter;
import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lorvito.tool.bugly.BuglySDK;
import com._65.sdk._65SDK;
import com._65.sdk._65SDKListener;
import com._65.sdk.utils.AsynTaskDelegateBase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A caller of the library parts: one-key login, the six ad reporters, crash reporting and the
 * second framework's login reply. Prints what arrived. Run: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    private static final String TAG = "Caller";

    @After
    public void tearDown() throws Exception {
        // Drops the singletons this run created, so later test classes in the same JVM do not
        // inherit them.
        Host.reset();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        ThirdLoginManager login = ThirdLoginManager.getInstance();
        // Each result is logged under Caller, one of the printed tags, so the login flow's outcome
        // shows in the output.
        login.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBackAdapter() {
            public void initResult(int code, String result) {
                Log.i(TAG, "initResult(" + code + ", " + result + ")");
            }

            public void preLoginResult(int code, String result) {
                Log.i(TAG, "preLoginResult(" + code + ", " + result + ")");
            }

            public void loginResult(int code, String result) {
                Log.i(TAG, "loginResult(" + code + ", " + result + ")");
            }
        });
        login.init(app);
        login.login(app);
        OneKeyLoginManager.getInstance().pressLogin();
        login.clickEvent(app, ThirdLoginManager.NAME_EVENT_CLICK_LOGIN, new HashMap());
        // Blocks, running posted main-thread work, until this failure line is logged, so the click
        // report has finished before the reporters start. After 20 seconds without the line, the
        // run fails.
        Host.awaitLog("ThirdLoginManager", "login event report fail");

        // One map handed to every reporter's init.
        HashMap<String, Object> config = new HashMap<>();
        config.put("app_id", "10086");
        config.put("app_name", "Game");
        config.put("app_key", "key1");
        config.put("app_channel", "ch1");
        HashMap<String, Object> reg = new HashMap<>();
        reg.put("account_type", 3);
        HashMap<String, Object> pay = new HashMap<>();
        pay.put("money", "30");
        pay.put("login_account", "acc1");
        pay.put("pay_debug_flag", 1);
        // Role data goes in as a Bundle nested under role_info, and the same map serves both role
        // create and role update.
        Bundle role = new Bundle();
        role.putString("roleId", "r1001");
        role.putString("roleName", "hero");
        role.putString("serverId", "1");
        role.putString("serverName", "S1");
        role.putString("roleLevel", "2");
        HashMap<String, Object> roleData = new HashMap<>();
        roleData.put("role_info", role);
        // Each reporter gets init first, then launch, register, pay, role create and role update,
        // in that order. The exit, resume, pause, permission, enter-game, custom and OAID calls
        // are not exercised.
        for (IDataReporter reporter : new IDataReporter[]{new BaiduReporter(app), new GDTReporter(app),
                new JRTTReporter(app), new KSReporter(app), new PDDReporter(app), new UCGISMReporter(app)}) {
            reporter.init(app, config);
            reporter.onLaunchApp();
            reporter.reportRegEvent(reg);
            reporter.reportPayEvent(pay);
            reporter.reportRoleCreateEvent(roleData);
            reporter.reportRoleUpdateEvent(roleData);
        }

        // Starts crash reporting with the version string 1.0.0.
        BuglySDK.initBuglySDK("1.0.0");

        // Same setup as AsynTaskDelegateBaseTest, except that results are logged under Caller
        // instead of collected.
        _65SDK.getInstance().init(app);
        _65SDK.getInstance().setSDKListener(new _65SDKListener() {
            public void onLoginResult(int code, String result) {
                Log.i(TAG, "onLoginResult(" + code + ", " + result + ")");
            }

            public void onSwitchAccount(int code, String result) {
                Log.i(TAG, "onSwitchAccount(" + code + ", " + result + ")");
            }
        });
        // The same reply shape as in loginReplyStoresIdentityAndReportsLogin, holding s_uid,
        // s_token and c_uid.
        new AsynTaskDelegateBase().execute("{\"s_uid\":\"u1\",\"s_token\":\"t1\",\"c_uid\":\"c1\"}");

        // Only log lines under these tags are printed; a part that logs under any other tag stays
        // out of the output.
        List<String> tags = Arrays.asList(TAG, "OneKeyLoginManager", "ShanYanUIConfig", "BaiduAction",
                "GDTAction", "ActionUtils", "AppLog", "GameReportHelper", "TurboAgent", "PAPAction",
                "PAPActionHelper", "GismSDK", "Bugly", "_65SDK");
        // ShadowLog keeps the lines logged during the run, and this loop prints the matching ones
        // in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
