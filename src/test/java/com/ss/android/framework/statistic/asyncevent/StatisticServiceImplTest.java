/*
 * Sends a NamedAsyncEvent with extra JSON through EventDispatcher, then polls Robolectric's
 * captured "AppLog" entries until one mentions the event name. It parses that entry and checks
 * category "all_category", type 1, and the extra JSON nested under "params".
 */
package com.ss.android.framework.statistic.asyncevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.framework.AppInit;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticServiceImplTest {

    @Test
    public void sentEventIsWrittenToTheAppLog() throws Exception {
        AppInit.init(RuntimeEnvironment.getApplication());
        NamedAsyncEvent event = new NamedAsyncEvent("launch_log_check");
        event.putJsonString("{\"tab\":\"home\"}");
        EventDispatcher.sendEventInContext(RuntimeEnvironment.getApplication(), event);

        JSONObject line = null;
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        // The log is written asynchronously, so each 20 ms pass rescans every entry until one
        // matches or five seconds pass. Within a pass, a later match overwrites an earlier one.
        while (line == null && System.currentTimeMillis() < deadline) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
                if (item.msg.contains("launch_log_check")) {
                    line = new JSONObject(item.msg);
                }
            }
            Thread.sleep(20);
        }
        assertTrue(line != null);
        assertEquals("all_category", line.getString("category"));
        assertEquals(1, line.getInt("type"));
        assertEquals("home", line.getJSONObject("params").getString("tab"));
    }
}
