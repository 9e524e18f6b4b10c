/*
 * init takes the channel's credentials; loadAd and showAd take an activity and an ad id, and
 * showAd reports its outcome through a BugoCallback.
 */
package com.netease.bugo.sdk.open.ad;

import android.app.Activity;
import android.content.Context;

import com.netease.bugo.sdk.open.BugoCallback;

/**
 * An ad backend, set up with the ad channel's app id and key.
 */
public interface IAd {
    void init(Context context, String appId, String appKey);

    void loadAd(Activity context, String id);

    void showAd(Activity context, String id, BugoCallback callback);
}
