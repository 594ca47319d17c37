package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogSettings;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetSettingsService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.application.app.settings.AccountSettings;
import com.ss.android.application.app.settings.LoginPlatformConfig;
import com.ss.android.buzz.router.BuzzRouter;
import com.ss.android.buzz.share.ShareSPModel;
import com.ss.android.buzz.setting.FeedBusinessConfigSp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The server settings' default part goes through the services applyRemoteSettings hands it to,
 * from the network settings at its start (the share settings on the way) to the router's
 * third-link switch at its end.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (no other test shares this config): services other tests register in the
// shared one (a UgcDependencies of their own) stay out of the chain
@Config(instrumentedPackages = "com.ss.android.buzz.setting")
public class RemoteSettingsApplyTest {

    @Test
    public void theServerSettingsReachTheServicesThroughToTheLastOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalState.application = app;
        AppSettingsManager manager = new AppSettingsManager(app);
        SettingsHolder.removeListener(manager.settingsListener);

        manager.applyRemoteSettings(new JSONObject("{\"ttnet_disable_gzip\": true, \"login_before_like\": true,"
                + " \"ab_version\": \"v7\", \"a\": [\"Google\", \"Facebook\"], \"enable_ins_share\": true,"
                + " \"share_guide_back_config\": {}, \"share_guide_config\": {}, \"share_video_ui_config\": {},"
                + " \"enable_third_link_common_params\": true}"));

        assertTrue(ServiceFactory.get(NetSettingsService.class).getDisableGzip().getValue());
        assertTrue(FeedBusinessConfigSp.INSTANCE.getLoginBeforeLike().getValue());
        assertEquals("v7", ServiceFactory.get(AppLogSettings.class).getAppLogSettingAbVersion().getValue());
        // the login platforms are kept in lower case
        AccountSettings account = (AccountSettings) ServiceFactory.get(LoginPlatformConfig.class);
        assertEquals(errors(), Arrays.asList("google", "facebook"), account.loginPlatformOrder.getValue());
        assertTrue(ShareSPModel.INSTANCE.getEnableInsShare().getValue());
        assertTrue(errors(), ServiceFactory.get(BuzzRouter.class).getRouteTarget().getValue());
    }

    // what applyRemoteSettings reported on its way, to tell where a broken chain stopped
    private static String errors() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorReporter")) {
            out.append(android.util.Log.getStackTraceString(item.throwable)).append('\n');
        }
        return out.toString();
    }
}
