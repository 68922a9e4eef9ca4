/*
 * Throttles reports: checkOneRoleOneTime passes each type-and-role pair once per instance, and
 * checkTimeSendLimit passes a type only after limit milliseconds since its last accepted send;
 * getInstance lazily shares one instance with the default one-second limit.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportLimit {

    private long limit;
    private Map<String, Long> lastReportTimeMap = new HashMap<>();
    private Set<String> roleType = new HashSet<>();

    private static ReportLimit instance;

    public ReportLimit() {
        this(1000);//默认1秒内不重复提交
    }

    public ReportLimit(long limit){
        this.limit = limit;
    }

    public static ReportLimit getInstance(){
        if(instance == null){
            instance = new ReportLimit();
        }

        return instance;
    }

    public boolean checkOneRoleOneTime(int type, String role){
        // Type 3 with role "hero" gives key "3_hero".
        String key = String.valueOf(type) + "_" + role;
        if(roleType.contains(key)){
            return  false;
        }else{
            roleType.add(key);
            return true;
        }
    }

    public boolean checkTimeSendLimit(int type){
        String key = String.valueOf(type);
        Long lastSendTime = lastReportTimeMap.get(key);
        long currentTime = System.currentTimeMillis();
        if(lastSendTime != null){
            // With limit 1000, a send at 1500 after one accepted at 1000 is rejected.
            if(currentTime - lastSendTime < limit){
                return false;
            }
        }
        // Rejected calls never reach this, so they leave the window unchanged.
        lastReportTimeMap.put(key, currentTime);
        return true;
    }
}
