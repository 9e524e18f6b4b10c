package com.netease.bugo.sdk;

interface ResultCallback {
    void onResult(int code, String msg, String data);
}
