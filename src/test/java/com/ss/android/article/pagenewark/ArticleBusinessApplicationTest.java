package com.ss.android.article.pagenewark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.session.AppCredentials;
import com.bytedance.lego.init.InitScheduler;
import com.ss.android.application.app.core.SpipeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleBusinessApplicationTest {

    @Test
    public void manifestApplicationStartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ArticleBusinessApplication);

        // initCore filled the build values, and the legacy holders have the app.
        assertEquals(1124, GlobalState.appId);
        assertEquals("id.co.quavinia", GlobalState.packageName);
        assertSame(app, GlobalState.application);

        // The lego boot set up the init scheduler for the startup periods.
        assertNotNull(InitScheduler.b);

        // onCreate bound the build config and, with the forced region "ID", the region credentials.
        AppConfig config = ServiceFactory.getService(AppConfig.class);
        assertTrue(config instanceof AppBuildConfig);
        assertSame(app, config.getApplication());
        assertEquals(SpipeData.instance().getSessionTimeout(), config.getTimeoutMillis());
        assertEquals("ID", ServiceFactory.getService(AppCredentials.class).getAppKey());
    }
}
