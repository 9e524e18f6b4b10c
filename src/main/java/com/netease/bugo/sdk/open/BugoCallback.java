/*
 * IAd.showAd and BugoCallbackAdapter both hand their results to it as strings.
 */
package com.netease.bugo.sdk.open;

/**
 * Receives the result of a request as a message string.
 */
public interface BugoCallback {

    void onGetMessage(String msg);
}
