/*
 * Gives every test the same starting point. resetSdkCore restores SdkCore's static fields, the
 * shared host and the Unity callback. startGame then sets meta-data, binds BugoService, starts an
 * activity with a launch extra and inits the SDK, idling the main looper so registration finishes.
 * The other helpers idle the looper, read logs by tag and build a BugoConfig from given JSON.
 */
package com.netease.bugo.sdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.netease.bugo.sdk.RemoteService;
import com.netease.bugo.sdk.ServiceCallbackHost;
import com.netease.bugo.sdk.ServiceProxy;
import com.netease.bugo.sdk.open.BugoConfig;
import com.netease.bugo.sdk.open.BugoUnityAdapter;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts the game as Unity does: its activity, the SDK inited through BugoUnityAdapter, and
 * BugoService bound as Android would bind it.
 */
public final class SdkTestSupport {
    /**
     * Set by each startGame; a test that calls register on it replaces the host and config the
     * service holds.
     */
    public static RemoteService service;

    /**
     * SdkCore keeps its state in static fields, which outlive a test: clear them as a new process
     * would have them.
     */
    public static void resetSdkCore() throws Exception {
        // Names must match SdkCore's declared fields exactly, or getDeclaredField throws
        // NoSuchFieldException.
        Object[][] fresh = {{"lifecycleRegistered", false}, {"foregroundCount", 1},
                {"activityStack", new CopyOnWriteArrayList<Activity>()}, {"maskHelper", new MaskHelper()},
                {"overlayHelper", new OverlayHelper()}, {"floatHelper", new FloatHelper()},
                {"toastHelper", new ToastHelper()}, {"countDownView", null}, {"probationTipView", null},
                {"popupDialog", null}, {"tipDialog", null}, {"adManager", null}};
        for (Object[] entry : fresh) {
            Field field = SdkCore.class.getDeclaredField((String) entry[0]);
            field.setAccessible(true);
            field.set(null, entry[1]);
        }
        ServiceProxy.getInstance().setHost(null);
        // Passing nulls leaves no Unity callback registered, which tests relying on dropped
        // answers need.
        BugoUnityAdapter.registerCallback(null, null);
    }

    public static ActivityController<Activity> startGame() throws Exception {
        resetSdkCore();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("BUGO_AD_CHANNEL", " demo_ads ");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        BugoService bugoService = Robolectric.setupService(BugoService.class);
        // asInterface on a binder from the same process returns the stub itself, so service calls
        // run synchronously on the calling thread.
        service = RemoteService.Stub.asInterface(bugoService.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BugoService.class), service.asBinder());

        // The "bi" extra is what the service later logs as launchInfo=from_push.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("bi", "from_push")).setup();
        UnityPlayer.currentActivity = game.get();
        BugoUnityAdapter.init(game.get());
        // Idling runs the queued service connection, so register has already happened when
        // startGame returns.
        idle();
        return game;
    }

    public static ServiceCallbackHost host() {
        return ServiceProxy.getInstance().getHost();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, a little at a time, for what an Rx timer posts to the main thread, then runs it.
     */
    public static void idleAfterTimer() throws InterruptedException {
        // Polls up to 400 times at 5 ms, about 2 seconds, and stops as soon as the main looper has
        // something queued; idle then runs it, and it still idles once if nothing arrives.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * A config read from a bugo.config asset holding json, as BugoConfig reads the game's.
     */
    public static BugoConfig configOf(String json) throws Exception {
        // The config is written as a one-entry zip at assets/bugo.config and added as an asset
        // path, so BugoConfig reads it through getAssets like a packaged asset.
        File apk = File.createTempFile("config", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/bugo.config"));
            // The asset holds the JSON Base64-encoded without line breaks, the form BugoConfig
            // reads.
            zip.write(Base64.encode(json.getBytes("UTF-8"), Base64.NO_WRAP));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden; every other call goes to the application.
        return new BugoConfig(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }
}
