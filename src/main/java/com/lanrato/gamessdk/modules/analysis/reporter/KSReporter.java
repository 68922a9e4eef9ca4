/*
 * Sends app activation, page pause and resume, registration, role and payment events to
 * TurboAgent. init needs app_id, app_name and app_channel plus an Application context before it
 * starts TurboAgent with debug enabled; any failure sets reporterType to 0. Only reportRegEvent
 * checks isReportData here, so the lifecycle, role and payment calls reach TurboAgent whatever
 * init did. Page tracking uses the context field set by the constructor, which must be an
 * Activity, while init must receive an Application.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.Logger;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.HashMap;

/**
 * @Description 封装接入游戏中的 Reporter 上报逻辑，实现接口，使其具有上报的基本流程
 */
public class KSReporter extends BaseDataReporter {
    public KSReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return (3 == reporterType);
    }

    @Override
    public void init(Context context, HashMap sdkInfo) {
        String appId = (String) sdkInfo.get("app_id");
        String appName = (String) sdkInfo.get("app_name");
        // referer is only checked for emptiness; TurboConfig receives appId and appName.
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
            Logger.i("KSReporter init() --> appid:" + appId + ",appName:" + appName);
            if(context instanceof Application) {
	            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
	                    .setAppId(appId)
	                    .setAppName(appName)
	                    .setEnableDebug(true)
	                    .build()
	            );
            } else {
                Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
                reporterType = 0;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page pause and resume need an Activity; with an Application or a null context, only the
        // super call runs.
        if (context instanceof Activity) {
            Logger.i("KSReporter onPause()");
            TurboAgent.onPagePause((Activity)context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context instanceof Activity) {
            Logger.i("KSReporter onResume()");
            TurboAgent.onPageResume((Activity)context);
        }
    }

    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("KSReporter onLaunchApp()");
        TurboAgent.onAppActive();
    }

    @Override
    public void reportPayEvent(HashMap payManagerInfo) {
        super.reportPayEvent(payManagerInfo);

        try {
            // Defaults to 1. A decimal string such as "6.5" is read whole; a non-numeric one
            // throws, and the catch skips reporting.
            float money = 1;
            if (payManagerInfo.containsKey("money")) {
                money = Float.parseFloat((String)payManagerInfo.get("money"));
            }

            Logger.i("KSReporter reportPayEvent, ROI is config, money:" + money);

            // The result of getReportMoneyByType is truncated to whole units with no scaling. For
            // example, 6.9 becomes 6, while 0.5 becomes 0 and skips the report. A negative value
            // is raised to 1.
            int reportMoney = (int) (getReportMoneyByType(money));
            if (reportMoney == 0) {
                //marketing no report
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            } else if (reportMoney < 1) {
                reportMoney = 1;
            }
            Logger.i("KSReporter reportPayEvent, final money:" + reportMoney);

            TurboAgent.onPay(reportMoney);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reportRegEvent(HashMap regInfo) {
        int accountType = (Integer)regInfo.get("account_type");
        Logger.printLog(TAG, "KSReporter reportRegEvent:" + accountType);
        if (isReportData() && accountType != 0) { // accountType 为 0 时不上报
            String regTypeStr = "account";
            if (accountType == 3) {
                regTypeStr = "mobile";
            }
            Logger.d("KSReporter reportRegEvent --> regTypeStr:" + regTypeStr);
            TurboAgent.onRegister();
        } else {
            Logger.printErrorLog(TAG, "reportRegEvent ks ignore!,accountType:" + accountType);
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap gameDataInfo) {
        Logger.i("KSReporter reportRoleCreateEvent()");
        // gameDataInfo is not read; every role creation is reported with the same fixed role
        // label.
        TurboAgent.onGameCreateRole("法师");
    }

    @Override
    public void reportRoleUpdateEvent(HashMap gameDataInfo) {
        Bundle roleInfo = null;
        if (gameDataInfo.containsKey("role_info")) {
            roleInfo = (Bundle) gameDataInfo.get("role_info");
        }

        // With no role_info entry, or a null one, no upgrade event is sent.
        if (roleInfo != null) {
            int level = 0;
            try {
                // roleLevel defaults to "0" when absent. "12" gives 12, and a non-numeric value
                // fails the parse and leaves 0, which is still reported.
                level = Integer.parseInt(roleInfo.getString("roleLevel", "0"));
            } catch (Exception e) {
            }
            Logger.i("KSReporter reportRoleUpdateEvent()，level:" + level);
            TurboAgent.onGameUpgradeRole(level);
        }
    }

    @Override
    public void reportCustomEvent(HashMap gameData) {

    }

    /**
     * 3 is the value isReportData accepts; init sets 0 on failure.
     */
    private int reporterType = 3;
}
