package com.game.usdk.listener;

/**
 * Told when the account SDK logs the player out to switch accounts.
 */
public interface GameUSwitchAccountListener extends GameULogoutListener {
}
