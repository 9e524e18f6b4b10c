/*
 * Static entry points for the host app, each delegating to SdkCore. init moves to the Android main
 * thread before initializing, while the other calls run on the caller's thread. auth and login
 * only register callbacks, and call forwards a key with its params.
 */
package com.netease.bugo.sdk.open;

import android.annotation.SuppressLint;
import android.util.Log;

import com.netease.bugo.sdk.core.SdkCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class BugoApi {

    /**
     * 在主线程初始化sdk
     */
    @SuppressLint("CheckResult")
    public static void init(BugoConfig config, final BugoEventHandler eventHandler) {
        // observeOn posts the work to the main looper, so init returns before SdkCore.init runs;
        // the returned Disposable is ignored, which is why CheckResult is suppressed.
        Observable.just(config).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BugoConfig>() {
            @Override
            public void accept(BugoConfig config) throws Exception {
                SdkCore.init(config, eventHandler);
            }
        });
    }

    /**
     * 登录接口
     *
     * @param codeType 授权码类型
     * @param callback 回调
     */
    public static void auth(int codeType, BugoCallback callback) {
        SdkCore.registerCodedCallback(codeType, callback);
    }

    public static void login(BugoCallback callback) {
        SdkCore.registerCallback(callback);
    }

    @Deprecated
    public static void show() {
    }

    @Deprecated
    public static void showMarket() {
        SdkCore.release();
    }

    @Deprecated
    public static void showMarketWithCallBack(String key,BugoCallback callback) {
        SdkCore.requestWithCallback(key,callback);
    }

    public static void call(String key, String params,BugoCallback callback) {
        Log.v("api","call:"+key+" "+params);
        SdkCore.requestWithParamsCallback(key,params,callback);
    }

    public static void rate() {
        // Sends the fixed key with neither params nor a callback, so the caller has nothing to
        // receive a result through.
        SdkCore.requestWithParamsCallback("_rate",null,null);
    }

}
