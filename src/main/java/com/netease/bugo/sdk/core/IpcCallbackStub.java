/*
 * Serves the app side of the IPC. setup must supply the BugoConfig before a "getConfig" request
 * arrives, and an "addPushTokenListener" request stores its callback so onPushToken can answer
 * through it later. Any other action gets code 10001.
 */
package com.netease.bugo.sdk.core;

import android.os.RemoteException;
import android.util.Log;

import com.netease.bugo.sdk.IpcCallback;
import com.netease.bugo.sdk.ResultCallback;
import com.netease.bugo.sdk.open.BugoConfig;

/**
 * Answers the requests that the service, or SdkCore itself, makes of the app.
 */
class IpcCallbackStub extends IpcCallback.Stub {
    private BugoConfig config;
    private ResultCallback pushTokenListener;

    void setup(BugoConfig config) {
        this.config = config;
    }

    @Override
    public void request(String action, String params, ResultCallback callback) throws RemoteException {
        if ("addPushTokenListener".equals(action)) {
            // Only the latest listener is kept, and this request itself gets no answer.
            pushTokenListener = callback;
        } else if ("getConfig".equals(action)) {
            callback.onResult(0, null, config.getOrigin());
        } else {
            callback.onResult(10001, ErrorMessages.getErrorMessage(10001), null);
        }
    }

    /**
     * Hands a push token that reached the app to the listener, as code 0 with the token as data.
     */
    void onPushToken(String token) {
        // Tokens that arrive before a listener registers are dropped, not queued.
        if (pushTokenListener != null) {
            try {
                pushTokenListener.onResult(0, null, token);
            } catch (RemoteException e) {
                Log.e("point", e.getMessage());
            }
        }
    }
}
