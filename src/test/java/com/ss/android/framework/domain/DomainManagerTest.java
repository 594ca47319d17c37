package com.ss.android.framework.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.config.ConfigService;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet_wrapper.rewrite.UrlRewriteRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ss.android.framework.domain") // own sandbox: a fresh DomainManager that has not loaded its config yet
public class DomainManagerTest {

    /**
     * The bound ConfigService (which each resumed page inits) is the domain manager; it registers
     * as a url rewriter and moves a known host to the domain the stored domain config names.
     */
    @Test
    public void storedDomainConfigMovesAKnownHost() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("config_2", "{\"log\":\"log.mirror.example\"}").commit();
        assertTrue(ServiceFactory.getService(ConfigService.class) instanceof DomainManager);
        // Robolectric's clock starts near 0: let the hour between config loads pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));

        assertEquals("https://log.mirror.example/service/2/app_log/",
                UrlRewriteRegistry.rewrite("https://" + UrlConstants.LOG_DOMAIN + "/service/2/app_log/"));
        assertEquals("https://other.example/a", UrlRewriteRegistry.rewrite("https://other.example/a"));
    }
}
