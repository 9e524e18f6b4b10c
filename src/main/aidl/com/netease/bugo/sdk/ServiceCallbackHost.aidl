package com.netease.bugo.sdk;

import com.netease.bugo.sdk.RemoteCallback;

/** What the service asks the app to show or do. */
interface ServiceCallbackHost {
    void showMask(boolean master, int obscuredTouches);
    void showOverlay(boolean visible, String url);
    void showToast(boolean visible, String url);
    void showFloat(boolean visible);
    void showCountDown(String timeString);
    void closeCountDown();
    void showTipDialog(RemoteCallback callback, String title, String body, int localeStyle);
    void showPopupDialog(RemoteCallback callback, String title, String body, String extra, int localeStyle);
    void showProbationTip(String timeString);
    void closeProbationTip();
    void showDialog(String asset, int mask, int autoCancel);
    void shutDown();
    void loadAd(String adId);
    void showAd(RemoteCallback callback, String adId);
    void onEvent(int code, String msg);
}
