/*
 * Holds the shared state and defaults for third-party data reporters: every hook except
 * reportPayEvent is empty, isReportData returns false, and subclasses override what they send. The
 * constructor loads the ROI flag from game.cfg and records the first-use day. reportPayEvent may
 * then replace the flag with an online roi_state. getReportMoneyByType turns a pay amount into the
 * amount to report, using that flag and the days since first_launch_time, so subclasses call
 * reportPayEvent on super before asking for the amount.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.ApplicationPrefUtils;
import com.gamesdk.baselibs.utils.Logger;
import com.gamesdk.baselibs.utils.SDKUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public abstract class BaseDataReporter implements IDataReporter {
    public static final String TAG = "ThirdDataReporter";
    public Context context;
//    充值数据上报策略
    protected String roiReportInnerFlag = "0";

    public BaseDataReporter(Context context) {
        setContext(context);
        try{
            Properties properties = SDKUtil.readPropertites(context, "game.cfg");
            this.roiReportInnerFlag = properties.getProperty("SDK_CONFIG_ROI", "0");
            // Called for its side effect: on the first call it stores key_reporter plus today's
            // date, which later isFirstDay checks compare against. If reading game.cfg throws,
            // this step is skipped and the flag stays 0.
            isFirstDay(context, "key_reporter");
            Logger.printLog(TAG, "当前充值数据上报状态：" + this.roiReportInnerFlag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onLaunchApp() {
    }

    @Override
    public void onExitApp() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void reportPayEvent(HashMap map) {
        if(map.containsKey("roi_state")){
            String onLineConfig = (String) map.get("roi_state");
            Logger.printLog(TAG, "get roiConfig from online:" + onLineConfig+", roiConfig from package："+this.roiReportInnerFlag);
            // The field is overwritten, so the online value also holds for later calls that carry
            // no roi_state.
            this.roiReportInnerFlag = onLineConfig;
        }else{
            Logger.printWarningLog(TAG, "NOT online roiConfig, local roiConfig used："+this.roiReportInnerFlag);
        }
    }

    /**
     * Off by default; each subclass decides when it sends.
     */
    protected boolean isReportData(){
        return false;
    }

    @Override
    public void reportRoleCreateEvent(HashMap map) {

    }
    @Override
    public void reportRoleUpdateEvent(HashMap map) {

    }

    @Override
    public void reportEnterGameEvent(HashMap map) {

    }

    @Override
    public void reportCustomEvent(HashMap map) {

    }

    public void setUniqueUid(String uid){

    }

    @Override
    public void setOAID(String oaid) {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static int daysBetween(Date date1, Date date2) {
        int result = 0;
        try{
            Calendar d1 = Calendar.getInstance();
            d1.setTime(date1);
            long time = d1.getTimeInMillis();
            Calendar d2 = Calendar.getInstance();
            d2.setTime(date2);
            long time2 = d2.getTimeInMillis();
            // Dividing milliseconds by a day's length truncates toward zero, so 14 days and 23
            // hours counts as 14, and an earlier date2 gives a negative count. Any exception
            // leaves the result at 0.
            long between_days = (time2 - time) / (1000 * 3600 * 24);
            result = Integer.parseInt(String.valueOf(between_days));
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isFirstDay(Context context, String tag){
        boolean result = false;
        // The stored value is the tag plus the date of the very first call. Later calls return
        // true only while today's tag is contained in it, which means the same calendar day and
        // the same tag; a different tag gets false even on that day.
        String usedLaunchDay = ApplicationPrefUtils.getString(context, "key_user_first_day", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String tempTag = tag+"_"+sdf.format(new Date());

        if (TextUtils.isEmpty(usedLaunchDay)){
            result = true;
            ApplicationPrefUtils.setString(context, "key_user_first_day", tempTag);
        }else if(usedLaunchDay.contains(tempTag)) {
            result = true;
        }
        return result;
    }

    protected float getReportMoneyByType(float money){
        Logger.printLog(TAG, "getReportMoneyByType："+this.roiReportInnerFlag);
        String[] returnRate ={"1","2","3"};
        // first_launch_time holds epoch seconds as text. If it is empty it is set to now, so the
        // first pay check counts as day 0.
        String appFirstLaunchTime = ApplicationPrefUtils.getString(context, "first_launch_time", "");
        long currentMillis = System.currentTimeMillis();
        if(TextUtils.isEmpty(appFirstLaunchTime)){
            appFirstLaunchTime=currentMillis/1000+"";
            ApplicationPrefUtils.setString(context, "first_launch_time", appFirstLaunchTime);
        }
        final int users_days = daysBetween(new Date(Long.parseLong(appFirstLaunchTime)*1000), new Date(System.currentTimeMillis()));
        Logger.printLog(TAG, "距离当前用户激活天数："+users_days);
        // Day 14 still passes, but from day 15 on the amount becomes 0.
        if(users_days > 14){
            Logger.printErrorLog(TAG, "当前用户激活天数已超14天，不再上报充值数据");
            money = 0;
        }else{
            // Flag 0 or empty reports a fixed 1 instead of the amount, so 30 becomes 1, which the
            // caller sends as 100 fen.
            if("0".equals(this.roiReportInnerFlag) || TextUtils.isEmpty(this.roiReportInnerFlag)){
                money =1 ;
            }else{
                // -1 blocks reporting, 1, 2 or 3 keep the amount, and -2 keeps it only on the
                // first-use day that isFirstDay recorded.
                if ("-1".equals(this.roiReportInnerFlag)){
                    money = 0;
                }else if(Arrays.asList(returnRate).contains(this.roiReportInnerFlag)) {
                    // 按原金额上报
                }else if("-2".equals(this.roiReportInnerFlag)){
                    if(isFirstDay(context, "key_reporter")){
                        Logger.printLog(TAG, "符合首日上报");
                    }else{
                        Logger.printWarningLog(TAG, "不符合首日上报,忽略");
                        money = 0;
                    }
                }else{
                    try{
                        // Any other flag is read as a rate: strictly between 0 and 1 it scales the
                        // amount, so 0.3 turns 50 into 15. A rate of 0 or 1.5, another negative
                        // value such as -3, or text that fails to parse reports 1.
                        float returnRateF = Float.parseFloat(this.roiReportInnerFlag);
                        if(returnRateF>0&&returnRateF<1){
                            money = money * returnRateF ;
                        }else{
                            money =1 ;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        money =1 ;
                    }

                }
            }
        }

        return money;
    }
}
