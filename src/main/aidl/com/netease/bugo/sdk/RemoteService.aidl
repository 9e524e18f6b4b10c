package com.netease.bugo.sdk;

import com.netease.bugo.sdk.IpcCallback;
import com.netease.bugo.sdk.RemoteCallback;
import com.netease.bugo.sdk.ServiceCallbackHost;

/** The service that SdkCore binds. */
interface RemoteService {
    void register(ServiceCallbackHost host, IpcCallback ipc);
    void registerCallback(RemoteCallback callback);
    void registerCodedCallback(int code, RemoteCallback callback);
    void release();
    void requestWithCallback(String action, RemoteCallback callback);
    void requestWithParamsCallback(String action, String params, RemoteCallback callback);
    void sendPushToken(String token);
    void sendLaunchInfo(String launchInfo);
    void sendForegroundCount(int count);
}
