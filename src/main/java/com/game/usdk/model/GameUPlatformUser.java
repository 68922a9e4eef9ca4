package com.game.usdk.model;

import android.content.Context;

/**
 * The player as the account SDK signed them in: platform uid and token.
 */
public class GameUPlatformUser {
    private String puid;
    private String ptoken;

    public GameUPlatformUser(Context context) {
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }
}
