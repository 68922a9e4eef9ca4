/*
 * Reports registrations and payments to the PAPAction SDK. init needs a non-empty app_id and
 * app_key and an Application context, then calls PAPAction.init; otherwise reporterType becomes 0
 * and isReportData turns false. reportRegEvent honours that flag, but reportPayEvent sends
 * whenever its amount is non-zero. Role and custom events are ignored.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.Logger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import java.util.HashMap;

/**
 * 拼多多 上报类
 */
public class PDDReporter extends BaseDataReporter {

    /**
     * 5 is the only value isReportData accepts; init resets it to 0 when the id, key or context
     * check fails.
     */
    private int reporterType = 5;

    public PDDReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return (5 == reporterType);
    }

    @Override
    public void init(Context context, HashMap sdkInfo) {
        String appId = (String) sdkInfo.get("app_id");
        String appKey = (String) sdkInfo.get("app_key");

        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = 0;
        } else if (TextUtils.isEmpty(appKey)) {
            Logger.printErrorLog(TAG, "appKey 为空，忽略数据上报");
            reporterType = 0;
        } else {
            Logger.i("PDDReporter init() --> appid:" + appId);
            if(context instanceof Application) {
                PAPAction.init(context,appId,appKey,true);
            } else {
                Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
                reporterType = 0;
            }
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap gameDataInfo) {
    }

    @Override
    public void reportRoleUpdateEvent(HashMap gameDataInfo) {
    }

    @Override
    public void reportPayEvent(HashMap payManagerInfo) {
        super.reportPayEvent(payManagerInfo);

        try {
            // Defaults to 1 when money is absent; a decimal string keeps its fraction, and a
            // non-numeric one throws and nothing is sent.
            float money = 1;
            if (payManagerInfo.containsKey("money")) {
                money = Float.parseFloat((String)payManagerInfo.get("money"));
            }

            // The money string is parsed as a float. If it is absent, 1 is used; a non-numeric
            // string throws into the catch below and nothing is sent.
            Logger.i("PDDReporter reportPayEvent, ROI is config, money:" + money);

            // The result is scaled by 100 and truncated: a returned 6.5 gives 650, and a positive
            // value below 0.01 gives 0, which is not sent.
            int reportMoney = (int) (getReportMoneyByType(money) * 100);
            Logger.i("PDDReporter reportPayEvent, money:" + reportMoney);

            if (reportMoney == 0) {
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
            } else {
                PAPActionHelper.onEventOrderWay(2,reportMoney,true);
            }

        } catch (Exception e) {
            Logger.e("pdd report pay event exception!");
        }

    }

    @Override
    public void reportRegEvent(HashMap regInfo) {
        // A missing or non-Integer account_type throws to the caller before the flag is checked.
        int accountType = (Integer)regInfo.get("account_type");
        Logger.printLog(TAG, "PDDReporter reportRegEvent:" + accountType);
        if (isReportData() && accountType != 0) { // accountType 为 0 时不上报
            // Account type 3 maps to register type 4; every other non-zero type maps to 3.
            int regType = 3;
            if (accountType == 3) {
                regType = 4;
            }
            Logger.d("PDDReporter reportRegEvent --> regType:" + regType);
            try {
                // SDK exceptions are logged and swallowed, so a failed registration report does
                // not reach the caller.
                PAPActionHelper.onEventRegister(regType, true);
            } catch (Exception e) {
                Logger.e("pdd report reg event exception!");
            }
        } else {
            Logger.printErrorLog(TAG, "reportRegEvent pdd ignore!,accountType:" + accountType);
        }
    }

    @Override
    public void reportCustomEvent(HashMap gameDataInfo) {

    }
}
