/*
 * Checks that AppLifecycleHooks, once registered on the application, keeps
 * ArticleBaseBuildConfig.currentActivityRef pointing at the resumed activity. It also checks that
 * the reference drops to null after that activity is paused, stopped and destroyed.
 */
package com.ss.android.application.app.core.boot;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleHooksTest {
    @Test
    public void currentActivityFollowsTheResumedActivity() {
        AppLifecycleHooks.INSTANCE.register(RuntimeEnvironment.getApplication());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertSame(controller.get(), ArticleBaseBuildConfig.currentActivityRef.get());

        controller.pause().stop().destroy();
        // The field itself becomes null here, not a reference whose activity was cleared.
        assertNull(ArticleBaseBuildConfig.currentActivityRef);
    }
}
