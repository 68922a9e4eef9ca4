package com.game.usdk.listener;

/**
 * The answer of a page or feature opened through the platform; code is its page id.
 */
public interface GameUGoPageListener {
    void performSuccess(int code);

    void performFail(int code, String message);
}
