/*
 * Adapts the app's BugoCallback to the RemoteCallback binder interface so the service can answer
 * through it; the adapter holds no state beyond the wrapped callback.
 */
package com.netease.bugo.sdk.core;

import com.netease.bugo.sdk.RemoteCallback;
import com.netease.bugo.sdk.open.BugoCallback;

/**
 * Carries a BugoCallback across the binder: each message the service sends is handed to it.
 */
class BugoCallbackAdapter extends RemoteCallback.Stub {
    private final BugoCallback callback;

    BugoCallbackAdapter(BugoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGetMessage(String msg) {
        callback.onGetMessage(msg);
    }
}
