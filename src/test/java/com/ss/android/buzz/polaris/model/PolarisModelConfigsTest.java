/*
 * Checks that a stay task config written as JSON into the polaris_model preferences under
 * ug_zplan_stay_task_config is read back by PolarisModelConfigs.stayTaskConfig. The check covers
 * the enabled flag and the first feed action's task id and bind view threshold.
 */
package com.ss.android.buzz.polaris.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PolarisModelConfigsTest {
    @Test
    public void theStayTaskConfigStoredUnderTheServerKeyIsReadWithItsFeedThresholds() {
        com.bytedance.i18n.business.framework.legacy.service.url.GlobalState.application = RuntimeEnvironment.getApplication();
        // The value is committed synchronously before getValue runs, so the read sees it.
        // bind_view_threshold 5 is checked, while request_threshold 2 is left unchecked.
        RuntimeEnvironment.getApplication().getSharedPreferences("polaris_model", Context.MODE_PRIVATE).edit()
                .putString("ug_zplan_stay_task_config",
                        "{\"enabled\":true,\"task_feed_actions\":[{\"task_id\":\"daily_read_1m\",\"request_threshold\":2,\"bind_view_threshold\":5}]}")
                .commit();
        PolarisStayTaskConfig stored = PolarisModelConfigs.stayTaskConfig.getValue();
        assertTrue(stored.getEnabled());
        assertEquals("daily_read_1m", stored.getTaskFeedActions().get(0).getTaskId());
        assertEquals(5, stored.getTaskFeedActions().get(0).getBindViewThreshold());
    }
}
