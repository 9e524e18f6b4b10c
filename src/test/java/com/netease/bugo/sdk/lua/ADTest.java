/*
 * Tests that the Lua-facing AD class passes ad requests to the ad backend and returns its reply to
 * a Lua callback, and that nothing is called without a host. The callback is a LuaJ chunk that
 * joins its two arguments with a space into the global received, which the tests read.
 */
package com.netease.bugo.sdk.lua;

import static com.netease.bugo.sdk.core.SdkTestSupport.idle;
import static com.netease.bugo.sdk.core.SdkTestSupport.logs;
import static com.netease.bugo.sdk.core.SdkTestSupport.resetSdkCore;
import static com.netease.bugo.sdk.core.SdkTestSupport.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADTest {
    private final Globals lua = JsePlatform.standardGlobals();
    private final LuaObject callback =
            new LuaObject(lua.load("local ctx, msg = ... received = ctx .. ' ' .. msg"));

    @Test
    public void adsReachTheAdBackendAndItsAnswerReachesLuaWithCtx() throws Exception {
        startGame();

        new AD().loadAd("banner");
        // showAdAsync answers at once with {0, null}; the callback only runs after idle.
        assertArrayEquals(new Object[]{0, null}, new AD().showAdAsync(callback, "level-3", "video"));
        idle();

        assertTrue(logs("ad").contains("loadAd not implement"));
        // The ctx string passed in comes back first, then the backend's JSON reply.
        assertEquals("level-3 {\"code\":-1,\"msg\":\"not implement\"}", lua.get("received").tojstring());
    }

    @Test
    public void withoutAHostNothingIsCalled() throws Exception {
        resetSdkCore();

        assertArrayEquals(new Object[]{0, null}, new AD().showAdAsync(callback, "level-3", "video"));
        assertArrayEquals(new Object[]{0, null}, new AD().loadAd("banner"));
        idle();

        // received was never assigned, so the callback never ran.
        assertEquals(LuaValue.NIL, lua.get("received"));
        assertFalse(logs("ad").contains("loadAd not implement"));
    }
}
