package com.ss.android.article.pagenewark.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.i18n.android.bitrate.BitrateProvider;
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.article.pagenewark.boot.main.MainProcessMustDoneInitAction;
import com.ss.android.media.config.VideoBitrateSetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MustDoneInitTest {

    /**
     * The must-do action loads the app's features (the application becomes the context callback
     * the main page calls) and runs the splash start-up task, which sets the start bitrate.
     */
    @Test
    public void mustDoneActionLoadsTheFeaturesAndRunsTheStartupTask() {
        CallbackRegistry.setCallback(null);
        VideoBitrateSetter.instance.setBitrate(0);

        new MainProcessMustDoneInitAction().run();

        assertSame(RuntimeEnvironment.getApplication(), CallbackRegistry.getCallback());
        assertEquals(ServiceFactory.getService(BitrateProvider.class).getMaxBitrate(),
                VideoBitrateSetter.instance.getBitrate());
    }
}
