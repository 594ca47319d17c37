/*
 * Runs a stay task against a stub server whose data maps the task id daily_read_1m to a reward of
 * 10 coins. After the task is marked incomplete, fetchTask with a read_time of 60 must lead to
 * isCompleted turning true. The change comes asynchronously, so the test polls, idling the main
 * looper between checks so that work posted to it can run.
 */
package com.ss.android.buzz.polaris.task.daily;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi;
import com.bytedance.ug.sdk.luckycat.impl.core.DefaultUrlConfig;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.ss.android.buzz.polaris.task.PolarisTaskInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BasePageStayTaskTest {

    /**
     * A reached stay task asks the LuckyCat server for its reward (LuckyCatApi.getReward) and is
     * marked done with the answer. The host's URL config points LuckyCat at the stub server.
     */
    @Test
    public void aReachedTaskGetsItsRewardFromTheLuckyCatServerAndIsDone() throws Exception {
        // The server reads its data from a file, so the JSON is written to a temporary one, and
        // the finally block deletes it.
        Path data = Files.createTempFile("stub-server", ".json");
        Files.write(data, ("{\"luckycat\": {\"rewards\": {\"daily_read_1m\":"
                + " {\"amount\": 10, \"toast\": \"Read for 1 minute\", \"toast_unit\": \"coins\"}}}}")
                .getBytes(StandardCharsets.UTF_8));
        final StubServer server = StubServer.fromFile(0, data);
        server.start();
        try {
            // Overriding getHost on LuckyCatManager's urlConfig points its requests at the port
            // the stub server actually took.
            LuckyCatManager.getInstance().urlConfig = new DefaultUrlConfig() {
                @Override
                public String getHost() {
                    return "http://localhost:" + server.port();
                }
            };
            LuckyCatApi.launch();
            BasePageStayTask stayTask = new BasePageStayTask();
            PolarisTaskInfo task = new PolarisTaskInfo("daily_read_1m", true, 60_000L);
            // Marking the task incomplete first, as assertFalse confirms, means a later true from
            // isCompleted can only come from this fetch.
            stayTask.markIncomplete(task);
            assertFalse(stayTask.isCompleted(task));

            stayTask.fetchTask(task, new JSONObject().put("read_time", 60));

            // Polls for up to 10 seconds. If the deadline passes first, the final assertTrue
            // fails.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!stayTask.isCompleted(task) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(stayTask.isCompleted(task));
        } finally {
            server.stop();
            Files.delete(data);
        }
    }
}
