/*
 * Sends pay, register, role-create and upgrade events to BaiduAction, gated by the reporterType
 * value that init sets. reporterType starts at 3, and init drops it to 0 when app_id or app_name
 * is empty or the context is not an Application; isReportData is true only while it stays 3. Pay
 * amounts go through the base class's ROI rules and are then sent in fen. setUniqueUid supplies
 * the uid for register events, so it has to run before reportRegEvent for reg_uid to be filled.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.gamesdk.baselibs.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class BaiduReporter extends BaseDataReporter {

    /**
     * Compared with 3 in isReportData; init writes 0 to turn reporting off.
     */
    private int reporterType = 3;
    /**
     * Stays empty until setUniqueUid runs; it is sent as reg_uid.
     */
    private String userId = "";

    public BaiduReporter(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, HashMap map) {
        String appId = (String) map.get("app_id");
        String appName =  (String) map.get("app_name");
        String appKey =  (String) map.get("app_key");
        // Only app_id and app_name are checked; app_key is passed on as given.
        if(TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(BaseDataReporter.TAG, "appId 为空，忽略数据上报");
            reporterType = 0;
        }else if(TextUtils.isEmpty(appName)){
            Logger.printErrorLog(BaseDataReporter.TAG, "appName 为空，忽略数据上报");
            reporterType = 0;
        }else{
            Logger.i("BaiDuReporter init() --> appid:" + appId + ",appName:" + appName);
            if (context instanceof Application) {
                BaiduAction.setPrintLog(true);
                // app_id has to be a decimal number, because Long.parseLong otherwise throws
                // NumberFormatException out of init.
                BaiduAction.init(context, Long.parseLong(appId),appKey);
                BaiduAction.setPrivacyStatus(1);
            } else {
                Logger.printErrorLog(BaseDataReporter.TAG, "context is NOT Applicaiton! 忽略数据上报");
                reporterType =0;
            }
        }
    }

    @Override
    protected boolean isReportData() {
        return reporterType == 3;
    }

    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("BaiDuReporter onLaunchApp()");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void reportPayEvent(HashMap map) {
        // super runs first, so an online roi_state replaces the flag before getReportMoneyByType
        // reads it.
        super.reportPayEvent(map);
        if(isReportData()) {
            try {
                // A missing "money" counts as 1 before scaling. The scaled yuan value is sent in
                // fen. For example, "30" with ROI flag "1" gives 3000, and with flag "0.5" gives
                // 1500, and "6.5" with flag "1" gives 650. A parse failure is caught and nothing is sent.
                float money = 1;
                if(map.containsKey("money")){
                    money = Float.parseFloat((String)map.get("money"));
                }
                Logger.i("BaiDuReporter reportPayEvent, ROI is config, money:" + money);
                money = (int) (getReportMoneyByType(money)*100);
                // Zero comes from the base rules, for example flag -1 or a user past 14 days, or
                // from truncation: 0.004 times 100 gives 0.4, which casts to 0. In each case
                // nothing is sent.
                if(money == 0) {
                    Logger.printErrorLog(BaseDataReporter.TAG, "该渠道不上报充值数据！渠道：" + getClass().getSimpleName());
                    return;
                }
                Logger.i("BaiDuReporter reportPayEvent, final money:" + money);
                JSONObject json = new JSONObject();
                //实际付费金额（单位：分）
                json.put("purchase_money", (int) money);
                BaiduAction.logAction("PURCHASE", json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportRegEvent(HashMap map) {
        // account_type has to be an Integer in the map; a missing key unboxes null and throws
        // NullPointerException.
        int accountType = (Integer) map.get("account_type");
        Logger.printLog(BaseDataReporter.TAG, "BaiDuReporter reportRegEvent:"+accountType);
        // A disabled reporter or type 0 is skipped; type 3 is sent as mobile and any other nonzero
        // value as account.
        if(isReportData() && accountType!=0) {
            //注册类型
            String regTypeStr = "account";
            if(accountType == 3){
                regTypeStr = "mobile";
            }
            Logger.d("BaiDuReporter reportRegEvent --> regTypeStr:"+regTypeStr);
            JSONObject json = new JSONObject();
            try {
                json.put("reg_type", regTypeStr);
                json.put("reg_uid", userId);
                BaiduAction.logAction("REGISTER", json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Logger.printErrorLog(BaseDataReporter.TAG, "reportRegEvent ks ignore!,accountType:"+accountType);
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap map) {
        Logger.i("BaiDuReporter reportRoleCreateEvent()");
        // Sent on every call without checking isReportData; the map is not read.
        BaiduAction.logAction("CREATE_ROLE");
    }

    @Override
    public void reportRoleUpdateEvent(HashMap map) {
        Bundle roleInfo = null;
        if(map.containsKey("role_info")){
            roleInfo = (Bundle)map.get("role_info");
        }
        if(null != roleInfo) {
            int level = 0;
            try{
                // A missing roleLevel reads as 0, and a non-numeric one is swallowed, leaving 0.
                // The level is only logged; UPGRADE is sent whenever role_info is a non-null
                // Bundle.
                level = Integer.parseInt(roleInfo.getString("roleLevel", "0"));
            }catch(Exception e){
            }
            Logger.i("BaiDuReporter reportRoleUpdateEvent()，level:" + level);
            //	升级
            BaiduAction.logAction("UPGRADE");
        }
    }

    @Override
    public void setUniqueUid(String uid) {
        super.setUniqueUid(uid);
        userId =  uid;
    }

    @Override
    public void setOAID(String oaid) {
        super.setOAID(oaid);
        // After the base hook, the OAID is passed straight to BaiduAction.
        BaiduAction.setOaid(oaid);
    }
}
