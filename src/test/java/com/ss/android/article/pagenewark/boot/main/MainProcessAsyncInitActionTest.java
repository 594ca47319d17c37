/*
 * Checks that the main-process async init action, once run, stores the signed-in user's id in the
 * cache center and makes the router rewrite a topic-detail deep link. That work may still be
 * running when run returns, so the test polls both outcomes before asserting them.
 */
package com.ss.android.article.pagenewark.boot.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.router.Router;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.i18n.cache.CacheCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainProcessAsyncInitActionTest {

    /**
     * The action's background start sets the app up (AppInitializer through AppConfigurer: the
     * router's rewrite map) and hands the user's id to the per-user cache.
     */
    @Test
    public void theAsyncStartConfiguresTheRouterAndTheUserCache() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        // The expected id is read from SpipeData before the action runs, so the assertion compares
        // against the id the action should hand on.
        String userId = String.valueOf(SpipeData.getInstance().getUserId());

        new MainProcessAsyncInitAction().run();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://buzz/topic_detail?topic_id=7"));
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms until the cache holds that id and the link resolves to the v2 path,
        // giving up after 10 000 ms; on a timeout the asserts below report which part is missing.
        while ((!userId.equals(CacheCenter.getInstance().getUserId())
                || !"/topic_detail_v2".equals(Router.resolve(intent).getData().getPath()))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        assertEquals(userId, CacheCenter.getInstance().getUserId());
        Intent resolved = Router.resolve(intent);
        assertEquals("/topic_detail_v2", resolved.getData().getPath());
        // The query parameter topic_id=7 is carried onto the resolved intent as a string extra.
        assertEquals("7", resolved.getStringExtra("topic_id"));
    }
}
