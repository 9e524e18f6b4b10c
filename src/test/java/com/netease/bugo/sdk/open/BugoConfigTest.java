/*
 * Tests how BugoConfig reads its JSON through configOf, keeping what was parsed before a bad
 * value, and how channel names switch the login and ad settings.
 */
package com.netease.bugo.sdk.open;

import static com.netease.bugo.sdk.core.SdkTestSupport.configOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BugoConfigTest {

    @Test
    public void appIdAndKeyAreTakenOnlyAsAPair() throws Exception {
        // An app_id without an app_key leaves the id null.
        assertNull(configOf("{\"app_id\":\"a\"}").getAppId());
        BugoConfig config = configOf("{\"app_id\":\"a\",\"app_key\":\"k\"}");
        assertEquals("a", config.getAppId());
        assertEquals("k", config.getAppKey());
    }

    @Test
    public void aBadValueStopsParsingThere() throws Exception {
        BugoConfig config = configOf("{\"qq_id\":\"q\",\"client_type\":\"x\",\"orientation\":0,"
                + "\"ad_config\":{\"ads\":{\"app_id\":\"i\",\"app_key\":\"k\"}}}");

        assertEquals("q", config.getQQAppId());
        // qq_id, read before the bad value, survives, while the ad_config further on is never
        // picked up.
        assertEquals(BugoConfig.SCREEN_PORTRAIT, config.getScreenDirection());
        config.updateAdChannel("ads");
        assertFalse(config.isAdConfigExist());
    }

    @Test
    public void channelsOverrideOnlyWithNonEmptyValues() throws Exception {
        BugoConfig config = configOf("{\"wechat_id\":\"w\",\"qq_id\":\"q\","
                + "\"xiaomi\":{\"wechat_id\":\"mi_w\",\"qq_id\":\"\"},"
                + "\"ad_config\":{\"ads\":{\"app_id\":\"i\",\"app_key\":\"\"},\"more\":{\"app_key\":\"k\"}}}");

        // xiaomi_app selects the xiaomi block; its non-empty wechat_id overrides, while its empty
        // qq_id leaves q in place.
        config.updateChannel("xiaomi_app");
        assertEquals("mi_w", config.getWechatAppId());
        assertEquals("q", config.getQQAppId());

        config.updateAdChannel("ads");
        // An ad channel with an empty app_key does not count as configured.
        assertFalse(config.isAdConfigExist());
        config.updateAdChannel("missing");
        config.updateAdChannel("more");
        assertTrue(config.isAdConfigExist());
        // more supplies only app_key, yet app_id stays i from ads, so non-empty values accumulate
        // across channels.
        assertEquals("i", config.getAdAppId());
        assertEquals("k", config.getAdAppKey());
        assertEquals("k", config.getPointInfo("ad_config").getJSONObject("more").getString("app_key"));
        // getPointInfo gives a stored JSON object, and null for a key whose value is a string.
        assertNull(config.getPointInfo("qq_id"));
    }
}
