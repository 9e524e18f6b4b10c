/*
 * Declares the user-interface operations exposed to Lua, each returning an Object[] as the calls
 * in ILuaAd do. Wherever a method takes a LuaObject callback, a context object follows it, in the
 * same order ILuaAd.showAdAsync uses. showDialogWeb, closeView and goBack share a cacheId
 * parameter.
 */
package com.netease.bugo.sdk.lua.interfaces;

import org.keplerproject.luajava.LuaObject;

public interface IUI {
    Object[] showDialog(LuaObject callback, Object ctxParam, String title, String content, String positiveText, boolean hasNegative, String negativeLabel, String btnStyle, LuaObject style);
    Object[] enableMask(boolean enable, int color);
    Object[] showLoading(String loadingStyle, String title);
    Object[] closeLoading(String loadingStyle);
    /**
     * showDialogWeb2 below replaces the screen, option and cacheId parameters with a callback and
     * context.
     */
    Object[] showDialogWeb(final String url, final String style, final int screen, int option, String cacheId);
    Object[] closeView(final String cacheId);
    Object[] showTip(String tip, String direction, int duration);
    Object[] openURLWithSystem(String url);
    Object[] showGreeting(String greeting, String style, boolean addSchema);
    Object[] showCountDown(String title, String profile);
    Object[] setDeviceLevel(int level);
    /**
     * Takes a context but, unlike the other context-taking methods, no callback.
     */
    Object[] showAnswerQuestion(final Object ctxParam, String question, String answer, String profile);
    Object[] goBack(String cacheId);
    Object[] showTrialTimeTip(String style, String title);
    Object[] showNewGuest(String style, String title, String actionName);
    Object[] closeAllWebView();
    Object[] showMedalToast(LuaObject callback, Object ctxParam, String icon, String title, int duration, LuaObject jumpOption);
    Object[] showDialogWeb2(final LuaObject callback, final Object ctxParam, final String url, final String style);
    /**
     * Takes showTip's parameters plus a frameWidth before the duration.
     */
    Object[] showTip2(String tip, String direction, int frameWidth, int duration);
    Object[] showVideo(final LuaObject callback, final Object ctxParam, String url, String title, int style);
    Object[] showSnackbar(final LuaObject callback, final Object ctxParam, String message, String actionLabel, String style, int duration);
    Object[] showAppUpdate(final LuaObject callback, final Object ctxParam, String style, String title, String versionName, boolean hasDetail);
    /**
     * Drops showAppUpdate's versionName and hasDetail parameters.
     */
    Object[] showAppUpdate2(final LuaObject callback, final Object ctxParam, String style, String title);
    Object[] preloadWeb(String url, final String dialogIdStr, int cacheDuration);
    Object[] showFullScreenWeb(String url, String style, String orientation);
    Object[] showMoreAppsEnter(boolean show, String newId);
    Object[] showAppCenterEnter(boolean show);
    Object[] showCommonActivityEnter(boolean show, String newId);
    Object[] showResumeOrder(final LuaObject callback, final Object ctxParam, final String style, final String title, final String confirmLabel, final String cancelLabel, final String orderInfo);
    Object[] showNewTip(String title, String message);
    Object[] showVisionControl(String userInfo);
    Object[] sendWebEvent(String event, String dialogEvt, final String code);
    Object[] sendViewEvent(String event, String dialogEvt, final String code);
    Object[] sendWebCallback(String dialogOption, String callbackNo, String callParam);
}
