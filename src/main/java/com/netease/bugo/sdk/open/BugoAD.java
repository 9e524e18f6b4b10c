/*
 * Placeholder ad implementation: init and loadAd only log. showAd immediately answers a non-null
 * callback with a failure event that AdEvent.output builds with code -1, and nothing is loaded or
 * shown.
 */
package com.netease.bugo.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.netease.bugo.sdk.open.ad.AdEvent;
import com.netease.bugo.sdk.open.ad.IAd;

/**
 * 广告功能实现类
 */
public class BugoAD implements IAd {
    @Override
    public void init(Context context, String appId, String appKey) {
        Log.d("ad", "init not implement");
    }

    @Override
    public void loadAd(Activity context, String id) {
        Log.d("ad", "loadAd not implement");
    }

    @Override
    public void showAd(Activity context, String id, BugoCallback callback) {
        Log.d("ad", "showVideoAd ot implement");
        if (callback != null) {
            callback.onGetMessage(AdEvent.output(-1, "not implement"));
        }
    }
}
