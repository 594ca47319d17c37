/*
 * Checks that requests made through NetworkClient's default client run through the app's
 * interceptors, against a stub server. The server answers settings as signed-in user 100 and
 * serves a one-item feed page. The settings request comes first, so that its answer leaves a
 * session cookie for the feed URL. The feed request must then carry the common parameter
 * device_platform and an X-Token header, read back from the server's record of its last /stream
 * request.
 */
package com.ss.android.application.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.SettingsUrls;
import com.ss.android.network.NetworkClient;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/** The app's requests run its interceptors: common parameters, the session cookie and token. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ss.android.application.app.network.sandbox"}) // own sandbox: the URL classes read the stub server's base once
public class AppInterceptorsTest {
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, "{\"settings\": {\"user_is_login\": 1, \"user_id\": 100},"
                + " \"page_size\": 1, \"feed\": {\"0\": [{\"id\": 1}]}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void feedRequestCarriesTheCommonParamsCookieAndTokenOfTheSignIn() throws Exception {
        // The settings answer marks user 100 as logged in, and the cookie checked next must carry
        // that same id as its sessionid.
        NetworkClient.getDefault().get(SettingsUrls.SETTINGS_URL);
        assertTrue(CookieManager.getInstance().getCookie(FeedUrls.STREAM_URL).contains("sessionid=100"));

        NetworkClient.getDefault().get(FeedUrls.STREAM_URL + "?category=0");
        Map<String, String> seen = server.server.lastRequest("/stream");
        assertEquals("android", seen.get("device_platform"));
        assertNotNull(seen.get("X-Token"));
        // The token is only checked for its prefix, so any value starting with "token-" passes.
        assertTrue(seen.get("X-Token").startsWith("token-"));
    }
}
