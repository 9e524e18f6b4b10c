/*
 * Takes each event as an integer code with its message text.
 */
package com.netease.bugo.sdk.open;

/**
 * Receives the events that the service sends to the game.
 */
public interface BugoEventHandler {

    void onEvent(int code, String msg);
}
