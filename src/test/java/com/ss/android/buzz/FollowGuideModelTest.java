/*
 * Stores a follow guide config with the icon tip on and a launch threshold of two, then records
 * main page launches. After one launch the follow tab is not shown, after two it is, and once the
 * icon tip's show time is set it is not shown again.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.buzz.guide.MainPageGuideModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FollowGuideModelTest {
    @Test
    public void followTabShowsOnceTheStoredConfigAndLaunchCountAllow() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        FollowGuideModel.FollowGuideConfig config = new FollowGuideModel.FollowGuideConfig();
        config.setShowFollowIconTip(true);
        config.setShowGuideLaunchTimes(2);
        // The config is written through the bulk-values callback; the lambda returns Unit because
        // it implements a Kotlin function type from Java.
        FollowGuideModel.INSTANCE.addBulkValuesCallback(values -> {
            FollowGuideModel.INSTANCE.getFollowGuideConfig().put(config, values);
            return kotlin.Unit.INSTANCE;
        });

        MainPageGuideModel.INSTANCE.recordMainPageLaunch();
        assertFalse(FollowGuideModel.INSTANCE.shouldShowFollowTab());
        MainPageGuideModel.INSTANCE.recordMainPageLaunch();
        assertTrue(FollowGuideModel.INSTANCE.shouldShowFollowTab());

        FollowGuideModel.INSTANCE.getFollowIconTipShowTime().setValue(System.currentTimeMillis());
        assertFalse(FollowGuideModel.INSTANCE.shouldShowFollowTab());
    }
}
