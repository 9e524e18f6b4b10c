/*
 * Drives one full session under Robolectric. It writes the ad channel into the app's meta-data,
 * routes the service binding to a BugoService binder, starts an activity and inits the SDK through
 * BugoUnityAdapter, then makes every call a game would. The main looper is idled after init and
 * after the ad call, so work posted to the main thread runs before the log is read. Answers meant
 * for Unity appear as log entries under the "Unity" tag, which are printed at the end.
 */
package com.netease.bugo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.netease.bugo.sdk.core.BugoService;
import com.netease.bugo.sdk.lua.AD;
import com.netease.bugo.sdk.open.BugoUnityAdapter;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaObject;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: the game's activity calls the SDK as its C# and Lua scripts would, and what
 * Unity and the Lua function receive is printed. The game's bugo.config is in src/test/assets.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void play() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Robolectric hands out the mutable package info, so meta-data set on it is what later
        // meta-data lookups see.
        metaData.putString("BUGO_AD_CHANNEL", "demo_ads");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Android binds the service declared in the manifest: Robolectric is given its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BugoService.class),
                Robolectric.setupService(BugoService.class).onBind(null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        BugoUnityAdapter.init(activity);
        // Robolectric delivers the service connection on the main looper, so idling here lets
        // registration run before the calls below.
        shadowOf(Looper.getMainLooper()).idle();

        BugoUnityAdapter.registerCallback("BugoManager", "OnEvent");
        BugoUnityAdapter.login("BugoManager", "OnLogin");
        BugoUnityAdapter.auth(1, "BugoManager", "OnAuth");
        BugoUnityAdapter.call("share", "{\"level\":3}", "BugoManager", "OnCall");
        BugoUnityAdapter.parentalLock("BugoManager", "OnParentalLock");
        BugoUnityAdapter.showMarket("store", "BugoManager", "OnMarket");
        BugoUnityAdapter.rate();
        BugoUnityAdapter.hideSplash();

        // The Lua chunk takes ctx and the message from its varargs and prints them; the idle
        // afterwards lets anything the ad call posted to the main thread run.
        new AD().showAdAsync(new LuaObject(JsePlatform.standardGlobals().load(
                "local ctx, msg = ... print('Lua function received: ' .. ctx .. ', ' .. msg)")),
                "reward_ctx", "reward_video");
        shadowOf(Looper.getMainLooper()).idle();

        // Each answer delivered to Unity was logged under the "Unity" tag, so printing these shows
        // what the game objects received.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received: " + item.msg);
        }
    }
}
