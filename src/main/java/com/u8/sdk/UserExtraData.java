/*
 * Carries role data from the game to U8UserAdapter.submitExtraData as unchecked fields. GameStart
 * sends one object per dataType and reuses the same server and role values in each.
 */
package com.u8.sdk;

/**
 * Role data as the game fills it in; dataType 10 server chosen, 12 role created, 13 game entered, 14 level up.
 */
public class UserExtraData {
    private int dataType;
    /**
     * An int, unlike PayParams' String serverId, so a server id that is not a number cannot be
     * carried here.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String. GameStart sends "1", then "2" with the level-up type.
     */
    private String roleLevel;
    private String partyName;
    private String vip;
    /**
     * Stays 0 when the game never sets it, as in GameStart.
     */
    private int moneyNum;
    private String power;
    /**
     * GameStart fills it with currentTimeMillis()/1000, which is seconds; a millisecond value
     * would be 1000 times larger.
     */
    private long roleCreateTime;
    /**
     * Stays 0 unless set. GameStart never sets it, even for the level-up type.
     */
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
