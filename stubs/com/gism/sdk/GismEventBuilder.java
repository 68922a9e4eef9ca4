/* Stand-in for the ad-attribution SDK's event builder (not served by any registry here): build() gives a map of "event" and the fields set, in order, which the stand-in GismSDK.onEvent logs. */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {

    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    private GismEventBuilder(String event) {
        fields.put("event", event);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        fields.put("isRegisterSuccess", success);
        return this;
    }

    public GismEventBuilder registerType(String type) {
        fields.put("registerType", type);
        return this;
    }

    public GismEventBuilder contentNum(int num) {
        fields.put("contentNum", num);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        fields.put("isPaySuccess", success);
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        fields.put("payAmount", amount);
        return this;
    }

    public GismEventBuilder level(int level) {
        fields.put("level", level);
        return this;
    }

    public Map<String, Object> build() {
        return new LinkedHashMap<String, Object>(fields);
    }
}
