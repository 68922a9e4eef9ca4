package com.game.usdk.listener;

/**
 * The answer of an anti-addiction query; no platform here answers one.
 */
public interface GameURealNameListener {
}
