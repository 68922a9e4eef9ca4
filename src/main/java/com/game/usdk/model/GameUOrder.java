/*
 * Holds one purchase as plain fields that the game sets before calling GameUSDK.pay. pay copies
 * them into the JSON pay data under its own key names, such as cpOrderId as order_no, productName
 * as subject and roleId as actor_id. Nothing here checks or defaults a field: unset strings stay
 * null and unset ints stay 0.
 */
package com.game.usdk.model;

/**
 * One order sent to the platform's payment; realPayMoney is in yuan, radio the coins per yuan.
 */
public class GameUOrder {
    private String cpOrderId;
    private String productId;
    private String productName;
    /**
     * A whole amount as an int. pay derives game_coin as realPayMoney * radio, so 6 at radio 10
     * gives 60 coins.
     */
    private int realPayMoney;
    /**
     * A radio left at its default of 0 makes game_coin 0, whatever the money.
     */
    private int radio;
    /**
     * Written into the pay data as "sid", as a JSON number rather than a string.
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String orderTime;
    private String childGameId;
    /**
     * Sent twice by pay: as "ext" inside the pay data, and as payPlatform's extra argument.
     */
    private String ext;
    /**
     * Copied into the pay data as given; nothing here computes or checks it.
     */
    private String sign;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(int realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getChildGameId() {
        return childGameId;
    }

    public void setChildGameId(String childGameId) {
        this.childGameId = childGameId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
