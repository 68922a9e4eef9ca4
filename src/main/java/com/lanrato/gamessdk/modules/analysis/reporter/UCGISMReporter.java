/*
 * Forwards game analytics events (launch, exit, registration, payment, role creation and level-up)
 * to the GismSDK as one BaseDataReporter implementation. init should run first with an Application
 * context and non-empty app_id, app_name and app_channel. If any of these checks fails,
 * reporterType drops to 0 and isReportData turns false. Until init runs, reporterType keeps its
 * starting value 2, so isReportData already returns true. Payment events are sent at most once per
 * login account, tracked by a boolean flag stored with DBUtil in the SP_FILE_DATA_REPORT file.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.DBUtil;
import com.gamesdk.baselibs.utils.Logger;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;

import java.util.HashMap;

public class UCGISMReporter extends BaseDataReporter {
    /**
     * 2 means reporting is enabled; init sets 0 when any check fails, and nothing here sets it
     * back to 2.
     */
    private int reporterType = 2;
    private static final String SP_FILE_DATA_REPORT = "SP_FILE_DATA_REPORT";
    /**
     * Prefix of the per-account flag key; the login account is appended after an underscore.
     */
    private static final String KEY_PAY_REPORTED = "KEY_PAY_REPORTED";

    public UCGISMReporter(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, HashMap initParam){
        String appId = (String) initParam.get("app_id");
        String appName = (String) initParam.get("app_name");
        String appChannel = (String) initParam.get("app_channel");
        // Checks run in order and stop at the first empty value, so only one error is logged even
        // when several values are missing.
        if (TextUtils.isEmpty(appId) ){
            reporterType = 0;
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
        }else if(TextUtils.isEmpty(appName)){
            reporterType = 0;
            Logger.printErrorLog(TAG, "appName 为空，忽略数据上报");
        }else if(TextUtils.isEmpty(appChannel)){
            reporterType = 0;
            Logger.printErrorLog(TAG, "referer 为空，忽略数据上报");
        }else {
            Logger.i("UCGISMReporter init() --> appid:"+appId+",appName:"+appName);
            // GismConfig.newBuilder needs an Application, so an Activity or other context disables
            // reporting instead of initializing the SDK.
            if(context instanceof Application) {
                GismSDK.debug();
                GismConfig gismConfig = GismConfig.newBuilder((Application) context).appID(appId).appName(appName).appChannel(appChannel).build();
                GismSDK.init(gismConfig);
            }else{
                reporterType = 0;
                Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
            }
        }
    }

    @Override
    protected boolean isReportData() {
        //appid、appname、渠道号任一为空或context不是Application时，不进行数据上报
        return 2 == reporterType;
    }

    @Override
    public void onExitApp() {
        super.onExitApp();
        Logger.i("UCGISMReporter onExitApp()");
        GismSDK.onExitApp();
    }

    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("UCGISMReporter onLaunchApp()");
        GismSDK.onLaunchApp();
        // The OAID arrives asynchronously and is only logged, not stored.
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String s) {
                Logger.i("UCGISMReporter onOaidGet:"+s);
            }
        });
    }

    @Override
    public void reportRegEvent(HashMap userInfo) {
        // Unboxing a missing account_type throws NullPointerException out of this method.
        int accountType = (Integer) userInfo.get("account_type");
        Logger.printLog(TAG, "UCGISMReporter reportRegEvent:"+accountType);
        // accountType 0 is skipped even when reporting is enabled.
        if (!isReportData() || accountType == 0) {
            Logger.printErrorLog(TAG, "reportRegister() ucgism ignore!,accountType:"+accountType);
            return;
        }
        String regTypeStr;
        // Type 3 maps to mobile; every other non-zero type, e.g. 1, is reported as account.
        if (accountType == 3){
            regTypeStr = "mobile";
        }else{
            regTypeStr = "account";
        }
        Logger.d("UCGISMReporter reportRegEvent --> regTypeStr:"+regTypeStr);

        GismEventBuilder builder = GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true).
                registerType(regTypeStr);

        GismSDK.onEvent(builder.build());
    }

    @Override
    public void reportPayEvent(HashMap payInfo) {
        super.reportPayEvent(payInfo);
        try {
            float money = 0;
            String loginAccount = "";
            try {
                // Both reads share one try block. A money value of "abc" throws before
                // login_account is read, so money becomes 1 and loginAccount stays empty, giving
                // the key KEY_PAY_REPORTED_.
                if (payInfo.containsKey("money")) {
                    money = Float.parseFloat((String) payInfo.get("money"));
                }

                if (payInfo.containsKey("login_account")) {
                    loginAccount = (String) payInfo.get("login_account");
                }
            } catch (Exception e1) {
                money = 1;
                e1.printStackTrace();
            }
            // Without a login_account, every payment shares the key with an empty suffix, so only
            // the first such payment is reported.
            if (DBUtil.getBoolean(context, SP_FILE_DATA_REPORT, KEY_PAY_REPORTED + "_" + loginAccount)) {
                Logger.w("UCGISMReporter pay event isReported, ignore! ");
                return;
            }
            // The int cast truncates, so "6.9" is passed as 6; a result of 0 means this channel
            // does not report payments.
            float reportMoney = getReportMoneyByType((int) money);
            Logger.i("UCGISMReporter reportPayEvent, report money:" + reportMoney+", account:"+loginAccount);
            if(reportMoney == 0){
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！"+"渠道："+getClass().getSimpleName());
                return;
            }
            GismEventBuilder builder = GismEventBuilder.onPayEvent()
                    .contentNum(1)
                    .isPaySuccess(true)
                    .payAmount(reportMoney);
            GismSDK.onEvent(builder.build());

            // The flag is written only after onEvent returns, so if building or sending throws,
            // the payment can be reported again on a later call.
            DBUtil.setBoolean(context, SP_FILE_DATA_REPORT, KEY_PAY_REPORTED + "_" + loginAccount, true);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void reportRoleCreateEvent(HashMap roleInfo) {
        Logger.i("UCGISMReporter reportRoleCreateEvent()");
        // Sends regardless of isReportData and carries no fields from roleInfo.
        GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
    }

    @Override
    public void reportRoleUpdateEvent(HashMap roleInfo) {
        int level = 0;
        Bundle bundle = null;
        if (roleInfo.containsKey("role_info")) {
            bundle = (Bundle) roleInfo.get("role_info");
        }
        // Without a role_info bundle, no event is sent at all.
        if (bundle != null) {
            try {
                // A non-numeric roleLevel such as "x" is swallowed and level stays 0, which is
                // still reported.
                level = Integer.valueOf(bundle.getString("roleLevel", "0"));
            } catch (Exception e) {
            }
            Logger.i("UCGISMReporter reportRoleUpdateEvent()，level:"+level);
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(level).build());
        }
    }

    /**
     * Custom events are accepted and dropped.
     */
    @Override
    public void reportCustomEvent(HashMap data) {
    }
}
