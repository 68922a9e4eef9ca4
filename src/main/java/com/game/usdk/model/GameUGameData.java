/*
 * A plain bean that the game fills and passes to GameUSDK.reportData, which hands it unchanged to
 * the platform. The base Platform.reportData does nothing with it, so its fields matter only to a
 * platform that overrides that method. Nothing is checked here: unset strings stay null and unset
 * numbers stay 0.
 */
package com.game.usdk.model;

/**
 * Role data reported to the platform; dataType 1001 server chosen, 1002 role created, 1003 game entered, 1004 level up.
 */
public class GameUGameData {
    /**
     * The setter accepts any int; nothing limits it to the listed codes.
     */
    private int dataType;
    /**
     * Zone ids are kept as strings here, while GameUOrder holds its serverId as an int.
     */
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * An int like roleLevel, so a balance above Integer.MAX_VALUE cannot be stored.
     */
    private int balance;
    private String vipLevel;
    private String partyName;
    /**
     * The only long field, for values too large for an int.
     */
    private long power;
    /**
     * Times are kept as strings, in whatever format the caller writes.
     */
    private String roleCTime;
    private String roleLevelMTime;
    private String extData;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getExtData() {
        return extData;
    }
}
