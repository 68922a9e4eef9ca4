package com._65.sdk.verify;

/**
 * The identity that the login server's reply gives.
 */
public class UToken {
    private String userID;
    private String token;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
