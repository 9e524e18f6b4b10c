package com.netease.bugo.sdk;

import com.netease.bugo.sdk.ResultCallback;

/** Requests that the service makes of the app. */
interface IpcCallback {
    void request(String action, String params, ResultCallback callback);
}
