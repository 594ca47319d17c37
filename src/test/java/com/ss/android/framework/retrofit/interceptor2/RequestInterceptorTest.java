package com.ss.android.framework.retrofit.interceptor2;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;
import com.ss.android.network.NetworkClient;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/** A form the app posts goes through its request interceptor: gzipped, with the common parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ss.android.framework.retrofit.interceptor2.sandbox"}) // own sandbox: the URL classes read the stub server's base once
public class RequestInterceptorTest {
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, "{\"feed\": {\"13\": [{\"id\": 1}]}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void postedFormArrivesGzippedWithTheCommonParams() throws Exception {
        // An endpoint the app's own start-up doesn't call (its feed preload asks /stream at the same time).
        NetworkClient.getDefault().post(FeedUrls.GET_ONE_POST_URL, Collections.singletonList(new Pair<>("group_id", "1")));
        Map<String, String> seen = server.server.lastRequest("/stream/get_one_post");
        assertEquals("1", seen.get("group_id"));
        assertEquals("gzip", seen.get("Content-Encoding"));
        assertEquals("android", seen.get("device_platform"));
    }
}
