/*
 * Swaps in a router service that only records the URLs it is asked to open and checks that the
 * new-user setting starts out true. It then runs the context initializer twice and expects the
 * flag to be cleared and exactly one route, //babe_new_user_upgrade, to be opened. Because a plain
 * Application is configured, the test assigns GlobalState.application itself.
 */
package com.ss.android.buzz.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.guide.settings.IBabeNewUserSetting;
import com.bytedance.i18n.router.RouteParam;
import com.bytedance.i18n.router.impl.RouterService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.buzz.ContextInitializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BabeNewUserUpgradeTaskTest {
    @Test
    public void theUpgradePageIsOpenedOnceForANewUser() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        // Records the routes opened; the app's router is not part of this test.
        final List<String> opened = new ArrayList<>();
        ServiceFactory.register(RouterService.class, new ServiceFactory.Keyed<RouterService>() {
            @Override
            public Object getKey() {
                return "BabeNewUserUpgradeTaskTest";
            }

            @Override
            public RouterService provide() {
                return new RouterService() {
                    @Override
                    public void preProcess(RouteParam routeParam) {
                    }

                    @Override
                    public boolean tryRoute(Context context, RouteParam routeParam) {
                        opened.add(routeParam.getUrl());
                        // Returning true reports each recorded route as handled.
                        return true;
                    }

                    @Override
                    public Intent buildIntent(Context context, RouteParam routeParam) {
                        return new Intent();
                    }
                };
            }
        });
        IBabeNewUserSetting setting = SettingsManager.obtain(IBabeNewUserSetting.class);
        // The starting value matters: the later false shows the initializer cleared it.
        assertTrue(setting.getIsBabeNewUser());

        ContextInitializer initializer = ServiceFactory.getService(ContextInitializer.class);
        initializer.initialize(RuntimeEnvironment.getApplication());
        // The second call runs after the flag has been cleared, so a single recorded route shows
        // the page is not opened again.
        initializer.initialize(RuntimeEnvironment.getApplication());

        assertFalse(setting.getIsBabeNewUser());
        // One entry after two initializations means the second one routed nothing.
        assertEquals(1, opened.size());
        assertEquals("//babe_new_user_upgrade", opened.get(0));
    }
}
