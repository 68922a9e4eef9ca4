/*
 * Maps the game SDK's reporting calls onto AppLog and GameReportHelper. init requires app_id,
 * app_name and app_channel. With all three present it builds an InitConfig from the id and channel
 * and starts AppLog; otherwise it sets reporterType to 0, which turns isReportData false. Each
 * override that calls AppLog or GameReportHelper checks isReportData first. Role creation and
 * level changes go through reportGameData, which turns the role Bundle into a JSON event. Pause
 * and resume feed AppLog's session tracking, and registration and purchase go through
 * GameReportHelper.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.gamesdk.baselibs.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 封装接入游戏中的 Reporter 上报逻辑，实现接口，使其具有上报的基本流程
 */
public class JRTTReporter extends BaseDataReporter {
    /**
     * 创建角色
     */
    private static final String KEY_JRTT_CREATE_GAMEROLE = "create_gamerole";

    /**
     * 角色升级
     */
    private static final String KEY_JRTT_UPDATE_LEVEL = "update_level";

    public JRTTReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return (1 == reporterType);
    }

    /**
     * Missing Bundle keys yield null, and org.json's put drops a null value, so absent ids or
     * names are left out of the event. roleLevel is joined to an empty string, so a missing level
     * is sent as the text "null". Any JSON or SDK exception is printed and swallowed.
     */
    private void reportGameData(String eventTag,Bundle roleInfo) {
        if (roleInfo == null) {
            Logger.w("reportGameData() jrtt ignore! roleInfo is NULL!");
            return;
        }

        try {
            JSONObject uploadParam = new JSONObject();
            uploadParam.put("gamerole_id", roleInfo.getString("roleId"));
            uploadParam.put("gamerole_name", roleInfo.getString("roleName"));
            uploadParam.put("server_id", roleInfo.getString("serverId"));
            uploadParam.put("server_name", roleInfo.getString("serverName"));
            uploadParam.put("level", "" + roleInfo.getString("roleLevel"));
            Logger.printLog(TAG, "jrtt reportGameData() --> uploadParam:" + uploadParam.toString());
            AppLog.onEventV3(eventTag, uploadParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context, HashMap sdkInfo) {
        // All three entries are cast to String, so a non-String value throws out of init.
        String appId = (String) sdkInfo.get("app_id");
        String appName = (String) sdkInfo.get("app_name");
        String referer = (String) sdkInfo.get("app_channel");

        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = 0;
        } else if (TextUtils.isEmpty(appName)) {
            Logger.printErrorLog(TAG, "appName 为空，忽略数据上报");
            reporterType = 0;
        } else if (TextUtils.isEmpty(referer)) {
            Logger.printErrorLog(TAG, "referer 为空，忽略数据上报");
            reporterType = 0;
        } else {
            Logger.i("jrtt init() --> appid:" + appId + ",appName:" + appName);


	        // The channel string is the second InitConfig argument; appName is only checked and
	        // logged, not passed on.
	        InitConfig config = new InitConfig(appId,referer);
            config.setUriConfig(0);

	        config.setEnablePlay(true);
	        config.setAbEnable(true);
            // 是否开启 autoStart 功能
            config.setAutoStart(true);
            // 设置日志打印
            config.setLogger(new ILogger() {
	            @Override
	            public void log(String s, Throwable throwable) {
                    Logger.d("[jrtt] " + s);
	                if (throwable != null && !TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                        Logger.printErrorLog(Logger.TAG, throwable.getLocalizedMessage());
	                }
	            }
            });
            AppLog.init(context, config);
        }
    }

    @Override
    public void onPause() {
        if (!isReportData()) {
            Logger.w("onPause() jrtt ignore!");
            return;
        }

        // context here is the field set by the constructor, not init's parameter; when it is null,
        // only the log line runs.
        Logger.i("jrtt onPause()! context:" + context);
        if (context != null) {
            AppLog.onPause(context);
        }
    }

    @Override
    public void onResume() {
        if (!isReportData()) {
            Logger.w("onResume() jrtt ignore!");
            return;
        }

        Logger.i("jrtt onResume()! context:" + context);
        if (context != null) {
            AppLog.onResume(context);
        }
    }

    @Override
    public void reportPayEvent(HashMap payManagerInfo) {
        // super.reportPayEvent runs before the gate, so the base class sees every payment.
        super.reportPayEvent(payManagerInfo);
        if (!isReportData()) {
            Logger.w("reportPurchase() jrtt ignore! gameDataType:");
            return;
        }

        // Only a pay_debug_flag equal to 1 reaches the amount. From there money restarts at 0, and
        // a string such as "12.9" truncates to 12. If the flag is not an Integer, the cast throws,
        // the empty catch runs and the default of 1 goes forward. A non-numeric money string
        // leaves 0.
        int money = 1;
        try {
            int isDebugMode = 0;
            if (payManagerInfo.containsKey("pay_debug_flag")) {
                isDebugMode = (Integer)(payManagerInfo.get("pay_debug_flag"));
            }

            if (isDebugMode != 1) {
                // 非调试模式，不上报
                return;
            }
            money = 0;
            if (payManagerInfo.containsKey("money")) {
                money = (int)Float.parseFloat((String) payManagerInfo.get("money"));
            }
        } catch (Exception e) {
        }

        try {
            // Whatever getReportMoneyByType returns is truncated; 0 stops here, and a negative
            // result is raised to 1.
            int reportMoney = (int) (getReportMoneyByType(money));
            if (reportMoney == 0) {
                //marketing no report
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            } else if (reportMoney < 1) {
                reportMoney = 1;
            }
            Logger.i("reportPayEvent, report money:" + reportMoney);

            // Only the count of 1, the "¥" currency, the success flag and the amount are filled
            // in; the descriptive fields are null.
            GameReportHelper.onEventPurchase(null, null, null, 1,
                    null, "¥", true, reportMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRegEvent(HashMap regInfo) {
        // A missing or non-Integer account_type throws to the caller before any check runs.
        int accountType = (Integer)regInfo.get("account_type");
        Logger.printLog(TAG, "jrtt Register:" + accountType);
        if (isReportData() && accountType != 0) { // accountType 为 0 时不上报
            // 注册类型，true表示当前注册成功。registerType：注册方式，自定义，如手机号、微信、QQ等。
            String regTypeStr = "account";
            // Account type 3 is labelled "mobile"; every other non-zero type is sent as "account".
            if (accountType == 3) {
                regTypeStr = "mobile";
            }
            Logger.d("jrtt reportRegister() --> accountType:" + accountType);
            GameReportHelper.onEventRegister(regTypeStr, true);
        } else {
            Logger.printErrorLog(TAG, "reportRegister() jrtt ignore!,accountType:" + accountType);
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap gameDataInfo) {
        if (!isReportData()) {
            Logger.w("reportRoleCreateEvent() jrtt ignore! gameDataType:" + gameDataInfo);
            return;
        }

        // A missing role_info key leaves null, which reportGameData logs and skips.
        Bundle roleInfo = null;
        if (gameDataInfo.containsKey("role_info")) {
            roleInfo = (Bundle) gameDataInfo.get("role_info");
        }

        reportGameData(KEY_JRTT_CREATE_GAMEROLE, roleInfo);
    }

    @Override
    public void reportRoleUpdateEvent(HashMap gameDataInfo) {
        if (!isReportData()) {
            Logger.w("reportRoleUpdateEvent() jrtt ignore! gameDataType:" + gameDataInfo);
            return;
        }

        Bundle roleInfo = null;
        if (gameDataInfo.containsKey("role_info")) {
            roleInfo = (Bundle) gameDataInfo.get("role_info");
        }

        reportGameData(KEY_JRTT_UPDATE_LEVEL, roleInfo);
    }

    @Override
    public void reportCustomEvent(HashMap gameDataInfo) {
    }

    @Override
    public void setUniqueUid(String uid) {
        if (!isReportData()) {
            Logger.w("setUniqueUid() jrtt ignore!");
            return;
        }

        Logger.i("jrtt setUniqueUid() --> " + uid);
        AppLog.setUserUniqueID(uid);
    }

    /**
     * Starts at 1, the only value isReportData accepts; init sets it to 0 when a setting is
     * missing, and no code here restores it.
     */
    private int reporterType = 1;
}
