/*
 * Runs NetworkClient's default instance against a local StubServer fed from a temporary JSON file.
 * It checks the body of a successful POST and that an error status surfaces as a
 * CommonHttpException carrying its code.
 */
package com.ss.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.common.utility.CommonHttpException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    @Test
    public void postSendsTheBodyAndAnErrorStatusBecomesCommonHttpException() throws Exception {
        Path data = Files.createTempFile("stub-server", ".json");
        Files.write(data, "{\"page_size\": 1, \"feed\": {\"0\": [{\"id\": 1001}, {\"id\": 1002}]}}"
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 is asked for, so the URL below reads the actual port back from the server.
        StubServer server = StubServer.fromFile(0, data);
        server.start();
        String url = "http://localhost:" + server.port() + "/api/1124/stream";
        try {
            String body = NetworkClient.getDefault().post(url, "{\"category\": \"0\", \"count\": 1}", null);
            JSONObject page = new JSONObject(body).getJSONObject("data");
            // With two items in category "0" and a count of 1, the first page is expected to start
            // with item 1001 and report that more items follow.
            assertEquals(1001, page.getJSONArray("items").getJSONObject(0).getInt("id"));
            assertTrue(page.getBoolean("has_more"));

            try {
                NetworkClient.getDefault().post(url, "{}", null);
                fail("a request without category is refused");
            } catch (CommonHttpException e) {
                assertEquals(400, e.getResponseCode());
            }
        } finally {
            server.stop();
            Files.delete(data);
        }
    }
}
