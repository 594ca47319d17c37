/*
 * Checks that BaseApplication, started by Robolectric as the test's application through @Config,
 * publishes itself to getInst, ArticleBaseBuildConfig.sApplication and GlobalState.application,
 * and runs its start-up hooks in a fixed order. StartupApplication overrides the three hooks to
 * append a tag to steps on each call. The two hooks that also read
 * ArticleBaseBuildConfig.sApplication record whether it already points to this instance, so the
 * test sees that the field is set before initCore and onAppCreate run.
 */
package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.StartupApplication.class)
public class BaseApplicationTest {
    /**
     * Records each hook call instead of doing start-up work, so only BaseApplication's own
     * ordering is exercised.
     */
    public static class StartupApplication extends BaseApplication {
        final List<String> steps = new ArrayList<>();

        @Override
        public void initCore(Context context) {
            steps.add("initCore:" + (ArticleBaseBuildConfig.sApplication == this));
        }

        @Override
        public void onAttachBaseContext(Context base) {
            steps.add("onAttachBaseContext");
        }

        @Override
        public void onAppCreate() {
            steps.add("onAppCreate:" + (ArticleBaseBuildConfig.sApplication == this));
        }
    }

    @Test
    public void startupRunsInOrderAndLegacyInitHasTheApplication() {
        StartupApplication app = (StartupApplication) RuntimeEnvironment.getApplication();

        assertSame(app, BaseApplication.getInst());
        assertSame(app, ArticleBaseBuildConfig.sApplication);
        assertSame(app, GlobalState.application);
        assertEquals(List.of("initCore:true", "onAttachBaseContext", "onAppCreate:true"), app.steps);
    }
}
