/*
 * Checks SdkCore end to end through the public Unity adapter, with the real BugoService bound
 * in-process. Each test begins with startGame, which resets SdkCore's static state, so the tests
 * do not depend on order. Assertions read log messages under the "Unity" tag, one per delivered
 * answer in the form "Object.Method: json", and under the "BugoService" tag for what the service
 * received.
 */
package com.netease.bugo.sdk.core;

import static com.netease.bugo.sdk.core.SdkTestSupport.configOf;
import static com.netease.bugo.sdk.core.SdkTestSupport.host;
import static com.netease.bugo.sdk.core.SdkTestSupport.logs;
import static com.netease.bugo.sdk.core.SdkTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.WindowManager;

import com.netease.bugo.sdk.ResultCallback;
import com.netease.bugo.sdk.open.BugoUnityAdapter;
import com.netease.bugo.unitysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    @Test
    public void initShowsSplashUntilHiddenAndRegistersWithTheService() throws Exception {
        Activity game = startGame().get();

        // The splash is attached during init and stays until hideSplash; a non-null host shows
        // that register reached the service.
        assertNotNull(game.findViewById(R.id.bugo_splash));
        assertNotNull(host());
        BugoUnityAdapter.hideSplash();
        assertNull(game.findViewById(R.id.bugo_splash));
    }

    @Test
    public void eventsReachUnityAsCodeAndDataExceptCode10() throws Exception {
        startGame();
        BugoUnityAdapter.registerCallback("Game", "OnEvent");

        host().onEvent(3, "{\"a\":1}");
        // Code 10 is not forwarded. Object data arrives as a JSON object and plain text as a JSON
        // string.
        host().onEvent(10, "hidden");
        host().onEvent(4, "ok");

        assertEquals(Arrays.asList("Game.OnEvent: {\"code\":3,\"data\":{\"a\":1}}",
                "Game.OnEvent: {\"code\":4,\"data\":\"ok\"}"), logs("Unity"));
    }

    @Test
    public void loginAndAuthAnswersReachUnityOnceACallbackIsRegistered() throws Exception {
        startGame();
        // Without a registered callback the login answer is dropped, not queued, so only the later
        // login below reaches Unity.
        BugoUnityAdapter.login("Game", "OnLogin");
        assertEquals(Collections.emptyList(), logs("Unity"));

        BugoUnityAdapter.registerCallback("Game", "OnEvent");
        BugoUnityAdapter.login("Game", "OnLogin");
        BugoUnityAdapter.auth(2, "Game", "OnAuth");

        // demo_app comes from the game's bugo.config asset read at init; only the auth answer
        // carries code_type.
        assertEquals(Arrays.asList("Game.OnLogin: {\"code\":0,\"data\":{\"app_id\":\"demo_app\"}}",
                "Game.OnAuth: {\"code\":0,\"data\":{\"app_id\":\"demo_app\",\"code_type\":2}}"),
                logs("Unity"));
    }

    @Test
    public void loginWithAConfigLackingAppKeyAnswers1001() throws Exception {
        startGame();
        BugoUnityAdapter.registerCallback("Game", "OnEvent");
        IpcCallbackStub ipc = new IpcCallbackStub();
        // Registering again with a stub whose config lacks app_key makes the service replace its
        // config at once, so the next login takes the 1001 branch.
        ipc.setup(configOf("{\"app_id\":\"demo_app\"}"));
        SdkTestSupport.service.register(host(), ipc);

        BugoUnityAdapter.login("Game", "OnLogin");

        assertEquals(Collections.singletonList(
                "Game.OnLogin: {\"code\":1001,\"msg\":\"Login failed\"}"), logs("Unity"));
    }

    @Test
    public void requestsAnswerTheirCallersAndShowMarketReleases() throws Exception {
        startGame();
        BugoUnityAdapter.registerCallback("Game", "OnEvent");

        BugoUnityAdapter.call("share", "level-3", "Game", "OnCall");
        BugoUnityAdapter.parentalLock("Game", "OnLock");
        BugoUnityAdapter.showMarket("store", "Game", "OnMarket");
        BugoUnityAdapter.rate();
        BugoUnityAdapter.showMarket();

        // parentalLock and showMarket arrive as requests named parent_verify and "store" with no
        // params; rate and the no-argument showMarket add no Unity line.
        assertEquals(Arrays.asList(
                "Game.OnCall: {\"code\":0,\"data\":{\"action\":\"share\",\"params\":\"level-3\"}}",
                "Game.OnLock: {\"code\":0,\"data\":{\"action\":\"parent_verify\"}}",
                "Game.OnMarket: {\"code\":0,\"data\":{\"action\":\"store\"}}"), logs("Unity"));
        // The host is null afterwards, and in BugoService only release clears it.
        assertNull(host());
    }

    @Test
    public void lifecycleReportsForegroundCountAndLaunchInfo() throws Exception {
        ActivityController<Activity> game = startGame();

        // The round trip to the background makes the service see foregroundCount 0 and then 1; the
        // resumed game window keeps the screen on.
        game.pause().stop();
        game.restart().resume();
        assertNotEquals(0, game.get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        game.pause().stop().destroy();
        Robolectric.buildActivity(Activity.class).setup();

        // Expected order: 1 at init, the push token (null at that point), the launch extra "bi",
        // then 0 and 1 for the background trip, 0 when the game stops, and 1 when the new activity
        // starts.
        assertEquals(Arrays.asList("foregroundCount=1", "pushToken=null", "launchInfo=from_push",
                "foregroundCount=0", "foregroundCount=1", "foregroundCount=0", "foregroundCount=1"),
                logs("BugoService"));
    }

    @Test
    public void aPushTokenReachingTheAppIsSentToTheServiceAndUnknownActionsFail() throws Exception {
        startGame();
        Field field = SdkCore.class.getDeclaredField("ipcCallback");
        field.setAccessible(true);
        // ipcCallback is a static field, hence get(null).
        IpcCallbackStub ipc = (IpcCallbackStub) field.get(null);

        // The listener registered at init passes token-7 on to the service; the empty token never
        // reaches it.
        ipc.onPushToken("");
        ipc.onPushToken("token-7");
        final List<String> answers = new ArrayList<>();
        ipc.request("unknown", null, new ResultCallback.Stub() {
            @Override
            public void onResult(int code, String msg, String data) {
                answers.add(code + " " + msg);
            }
        });

        assertEquals(Arrays.asList("foregroundCount=1", "pushToken=null", "launchInfo=from_push",
                "pushToken=token-7"), logs("BugoService"));
        // Unknown actions answer 10001 together with its message text.
        assertEquals(Collections.singletonList("10001 Unknown error"), answers);
    }
}
