/*
 * Carries one purchase from the game to IPay.pay as plain fields with no checks, so null strings
 * and a zero price or ratio reach the pay plug-in unchanged.
 */
package com.u8.sdk;

/**
 * One purchase as the game fills it in. ext is JSON with the order's "sign" and "time".
 */
public class PayParams {
    /**
     * The game's own order id. GameStart builds it as "cp" plus the current milliseconds, so each
     * run sends a different one.
     */
    private String orderID;
    private String productId;
    private String productName;
    /**
     * An int, so no fraction can be passed. GameStart sets price 6 and ratio 10 for its product
     * named 60 gems.
     */
    private int price;
    private int ratio;
    /**
     * A String here, while UserExtraData keeps serverID as an int. GameStart passes "1" here and 1
     * there for the same server.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String ext;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
