package com.ss.android.buzz.home;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.home.api.HomeConfig;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.category2.LastCategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A sandbox of its own: the home channel is computed once per process, and the start's feed preload
 * of other tests' Applications asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.ss.android.buzz.home")
public class HomeSettingsServiceTest {
    @Test
    public void aLoggedInUserWhoStayedOnTheFollowTabStartsThereNextTime() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        BuzzSettings.EnterExitConfig config = new BuzzSettings.EnterExitConfig();
        config.setEnableEnterFollow(true);
        config.setCategoryStayTime(30000L);
        config.setFollowCountLimit(2L);
        BuzzSettings.INSTANCE.getBuzzFeedEnterExitConfig().setValue(config);
        BuzzSettings.INSTANCE.getEnableFeedExitEnterLogic().setValue(true);
        LastCategoryModel.INSTANCE.saveLastCategory("72");

        HomeConfig homeConfig = ServiceFactory.getService(HomeConfig.class);
        homeConfig.setLogin(true);
        homeConfig.setLastCategoryStayTime(45000L);
        homeConfig.setFollowCount(3L);

        assertEquals("72", homeConfig.getChannelId());
        // Kept for the process even when the stay time no longer passes.
        homeConfig.setLastCategoryStayTime(20000L);
        assertEquals("72", homeConfig.getChannelId());
        LastCategoryModel.INSTANCE.setCategory("0");
        assertEquals("0", homeConfig.getChannelId());
    }
}
