package com.game.usdk.model;

/**
 * The player as the platform verified them.
 */
public class GameUser {
    private final String token;

    public GameUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
