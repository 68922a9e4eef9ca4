/*
 * Forwards the game SDK's lifecycle, registration, user id and payment calls to GDTAction and
 * ActionUtils. init reads app_id and app_key from sdkInfo and starts GDTAction only when both are
 * non-empty and the passed context is an Application. On any other outcome it sets reporterType to
 * 0, which turns isReportData false and silences every gated call. onResume sends START_APP,
 * setUniqueUid forwards the user id, reportRegEvent sends a registration, and reportPayEvent sends
 * an ADD_TO_CART action followed by a purchase amount. Role and custom events are accepted and
 * ignored.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.CommonUtils;
import com.gamesdk.baselibs.utils.Logger;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 灵犀，广点通 上报类
 */
public class GDTReporter extends BaseDataReporter {

    /**
     * Starts at 6, the only value isReportData accepts; init drops it to 0 on any setup failure,
     * and no code here sets it back.
     */
    private int reporterType = 6;

    public GDTReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return (6 == reporterType);
    }

    @Override
    public void init(Context context, HashMap sdkInfo) {
        // Both entries are cast straight to String, so a non-String value throws
        // ClassCastException out of init.
        String appId = (String) sdkInfo.get("app_id");
        String appKey = (String) sdkInfo.get("app_key");

        // Read before the id and key checks, so refererUid is set whenever the key is present;
        // reportPayEvent compares it with REFERER_UID_TEST.
        if (sdkInfo.containsKey("app_channel_uid")) {
            refererUid = (String) sdkInfo.get("app_channel_uid");
            Logger.printErrorLog(TAG, "refererUid :" + refererUid);
        }

        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = 0;
        } else if (TextUtils.isEmpty(appKey)) {
            Logger.printErrorLog(TAG, "appKey 为空，忽略数据上报");
            reporterType = 0;
        } else {
            Logger.i("GDTReporter init() --> appid:" + appId);
            // GDTAction is started only with an Application context; an Activity or any other
            // context disables reporting.
            if (context instanceof Application) {
                GDTAction.init(context, appId, appKey);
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
        // The base-class handling runs first, even when this reporter is disabled.
        if (!isReportData()) {
            return;
        }

        // 上报加购事件
        reportGDTPayNumData();

        try {
            // Defaults to 1 when money is absent. A decimal string such as "6.5" keeps its fraction;
            // a non-numeric one throws, and the catch below skips the purchase.
            float money = 1;
            if (payManagerInfo.containsKey("money")) {
                money = Float.parseFloat((String)payManagerInfo.get("money"));
            }

            // The result of getReportMoneyByType is scaled by 100 and truncated, so a returned 6.5
            // becomes 650 and 0.004 becomes 0.
            int reportMoney = (int) (getReportMoneyByType(money) * 100);
            // Applies only to the REFERER_UID_TEST channel, and only at 20000 or more after
            // scaling: 30000 becomes 45000, while 19999 is left as it is.
            if (REFERER_UID_TEST.equals(refererUid) && reportMoney >= 20000) {
                // 加价50%
                reportMoney = (int)(reportMoney * 1.5);
                Logger.w("GDTReporter reportPayEvent, * 1.5 refererUid is :" + refererUid);
            }
            Logger.i("GDTReporter reportPayEvent, report money:" + reportMoney);

            // A zero amount, whether it was returned as 0 or truncated to 0, is logged and not
            // sent.
            if (reportMoney == 0) {
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
            } else {
                ActionUtils.onPurchase("充值","充值金额","",1,"","CNY",reportMoney,true);
            }
        } catch (Exception e) {
            Logger.e("gdt report pay event exception!");
        }
    }

    /**
     * When isActiveTest is true the method logs and returns without sending. The only caller here,
     * onResume, passes false, so each resume of an initialised reporter sends START_APP.
     */
    private void reportAppStart(boolean isActiveTest) {
        Logger.printLog(TAG, "reportAppStart CALL，init:" + isReportData());
        if (isReportData()) {
            if (isActiveTest) {
                Logger.printErrorLog(TAG, "reportAppStart ignore! isActiveTest model!");
                return;
            }
            try {
                GDTAction.logAction("START_APP");
                Logger.printLog(TAG,"GDT reportAppStart SEND");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        reportAppStart(false);
    }

    @Override
    public void reportRegEvent(HashMap regInfo) {
        // account_type must be present as an Integer. A missing entry makes the unboxing throw
        // NullPointerException to the caller, because it sits outside the try.
        int accountType = (Integer)regInfo.get("account_type");
        Logger.printLog(TAG, "GDTReporter reportRegEvent:" + accountType);
        if (isReportData() && accountType != 0) { // accountType 为 0 时不上报
            Logger.i("GDTReporter reportRegEvent --> regType:" + accountType);
            try {
                ActionUtils.onRegister("REGISTER",true);
            } catch (Exception e) {
                Logger.e("gdt report reg event exception!");
            }
        } else {
            Logger.printErrorLog(TAG, "reportRegEvent gdt ignore!,accountType:" + accountType);
        }
    }

    @Override
    public void reportCustomEvent(HashMap gameData) {
    }

    @Override
    public void reportEnterGameEvent(HashMap gameDataInfo) {
        super.reportEnterGameEvent(gameDataInfo);
    }

    @Override
    public void setUniqueUid(String uid) {
        super.setUniqueUid(uid);

        // The base class receives the uid even when reporting is off; GDTAction receives it only
        // when init succeeded.
        if (isReportData()) {
            GDTAction.setUserUniqueId(uid);
        }
    }

    /**
     * Compared with refererUid in reportPayEvent; refererUid stays empty unless init finds
     * app_channel_uid.
     */
    private final String REFERER_UID_TEST = "30638146";
    private String refererUid = "";

    /*
     * 上报加购事件给广点通，携带设备ID
     */
    public void reportGDTPayNumData() {
        Logger.printLog(TAG, "reportGDTPayNumData:" + isReportData());
        try {
            // Uses the context field set by the constructor, not init's parameter, and sends
            // nothing without one. It has no isReportData check of its own; reportPayEvent calls
            // it only after its gate.
            if (context == null) {
                Logger.printErrorLog(TAG, "reportGDTPayData:" + isReportData());
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // The union device id from CommonUtils is sent as outer_action_id; a JSONException or
            // SDK exception is printed and swallowed.
            jsonObject.put("outer_action_id", CommonUtils.getUnionDeviceId(context));
            GDTAction.logAction("ADD_TO_CART", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
