/*
 * Declares a single no-argument notification method for completion.
 */
package com.netease.bugo.sdk.open;

public interface BugoInitCallback {

    void onFinish();
}
