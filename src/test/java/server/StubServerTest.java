/*
 * Exercises StubServer over plain HTTP, outside Robolectric. One test pages a category's feed
 * through count and module_offset. The other posts user content and finds it first in category 0's
 * stream. page() fetches a URL, requires HTTP 200 and message "success", and parses data into a
 * StreamResponse of JsonObject with Gson. Each test writes its own temporary data file, then stops
 * the server and deletes the file in finally.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class StubServerTest {
    @Test
    public void streamPagesTheGivenItemsByModuleOffset() throws Exception {
        Path data = Files.createTempFile("stub-server", ".json");
        // One feed category, "5", holding three items, ids 1 to 3.
        Files.write(data, ("{\"feed\": {\"5\": [{\"id\": 1, \"title\": \"a\"}, {\"id\": 2, \"title\": \"b\"},"
                + " {\"id\": 3, \"title\": \"c\"}]}}").getBytes(StandardCharsets.UTF_8));
        StubServer server = StubServer.fromFile(0, data);
        server.start();
        try {
            // count=2 caps each page at two items.
            String base = "http://localhost:" + server.port() + "/api/1124/stream?category=5&count=2";
            // Offset 0 gives items a and b. getTotalNumber reports 2, the size of this page rather
            // than the feed's 3, and hasMore is true because c remains.
            StreamResponse<JsonObject> first = page(base + "&module_offset=0");
            assertEquals(2, first.getStreamItems().size());
            assertEquals("a", first.getStreamItems().get(0).get("title").getAsString());
            assertEquals(2, first.getTotalNumber());
            assertTrue(first.getHasMore());

            // Passes back the moduleOffset and session_impr_id from the first page. The answer is
            // the remaining item, id 3, with hasMore false and the same session id.
            StreamResponse<JsonObject> second = page(base + "&module_offset=" + first.getModuleOffset()
                    + "&session_impr_id=" + first.getSessionImprId());
            assertEquals(1, second.getStreamItems().size());
            assertEquals(3, second.getStreamItems().get(0).get("id").getAsInt());
            assertFalse(second.getHasMore());
            assertEquals(first.getSessionImprId(), second.getSessionImprId());
        } finally {
            server.stop();
            Files.delete(data);
        }
    }

    @Test
    public void aPublishedPostLeadsThePopularStream() throws Exception {
        Path data = Files.createTempFile("stub-server", ".json");
        // Category 0 starts with a single item, "old".
        Files.write(data, "{\"feed\": {\"0\": [{\"id\": 1, \"title\": \"old\"}]}}".getBytes(StandardCharsets.UTF_8));
        StubServer server = StubServer.fromFile(0, data);
        server.start();
        try {
            String api = "http://localhost:" + server.port() + "/api/1124";
            // Posts a JSON body with a title and article_class 3, with a trace_id query parameter.
            HttpURLConnection post = (HttpURLConnection) new URL(api + "/ugc/post_images?trace_id=t").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write("{\"title\": \"Hello from the text tab\", \"article_class\": 3}"
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());
            long groupId;
            try (InputStream in = post.getInputStream()) {
                // The new post's id comes back as data.group_id.
                groupId = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("data").get("group_id").getAsLong();
            }

            // With count 5 the whole feed fits, so it now holds 2 items, the posted one first
            // under the group_id as its id.
            StreamResponse<JsonObject> stream = page(api + "/stream?category=0&count=5");
            assertEquals(2, stream.getStreamItems().size());
            assertEquals("Hello from the text tab", stream.getStreamItems().get(0).get("title").getAsString());
            assertEquals(groupId, stream.getStreamItems().get(0).get("id").getAsLong());
        } finally {
            server.stop();
            Files.delete(data);
        }
    }

    /**
     * Fails the calling test on any status other than 200 or any message other than "success".
     */
    private static StreamResponse<JsonObject> page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            assertEquals("success", body.get("message").getAsString());
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
            // StreamResponse<JsonObject> rather than a raw type.
            return new Gson().fromJson(body.get("data"), new TypeToken<StreamResponse<JsonObject>>() { }.getType());
        }
    }
}
