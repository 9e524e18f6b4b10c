package com.netease.bugo.sdk;

interface RemoteCallback {
    void onGetMessage(String msg);
}
