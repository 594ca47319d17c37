/*
 * Checks that Gson maps the preload strategy JSON onto PreloadStrategyConfig, with scenes holding
 * their steps, and that a missing top-level key leaves the list null.
 */
package com.ss.android.videopreload.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import org.junit.Test;

public class PreloadStrategyConfigTest {
    @Test
    public void parsesScenesWithTheirSteps() {
        // The snake_case keys must land on the model's fields; for example max_concurrent_count
        // ends up in concurrentCount.
        String json = "{\"preload_strategy\":[{\"scene\":\"feed\",\"max_concurrent_count\":2,\"tasks\":["
                + "{\"step\":1,\"download_progress\":30,\"count\":3,\"offset\":1,\"duration\":5}]}]}";
        PreloadStrategyConfig config = new Gson().fromJson(json, PreloadStrategyConfig.class);

        PreloadScene scene = config.getPreloadStrategies().get(0);
        assertEquals("feed", scene.getScene());
        assertEquals(2, scene.concurrentCount);
        PreloadStep step = scene.getTasks().get(0);
        assertEquals(1, step.step);
        assertEquals(30, step.getDownloadProgress());
        assertEquals(3, step.getCount());
        assertEquals(1, step.getOffset());
        assertEquals(5, step.getDuration());
    }

    @Test
    public void missingKeyGivesNullStrategies() {
        // An empty object gives null rather than an empty list.
        assertNull(new Gson().fromJson("{}", PreloadStrategyConfig.class).getPreloadStrategies());
    }
}
