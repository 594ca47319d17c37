/*
 * Checks the settings URL from the bound InitSettingsConfig. Its path must match
 * SettingsUrls.SETTINGS_URL, and it must carry app=1 and default=1. Only the path and these two
 * parameters are compared, so the host and any other parameters may differ.
 */
package com.ss.android.article.pagenewark;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.bytedance.i18n.business.framework.legacy.service.url.SettingsUrls;
import com.bytedance.i18n.foundation.init_settings.InitSettingsConfig;
import com.bytedance.i18n.service.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitSettingsProviderTest {
    @Test
    public void settingsUrlAsksForAppAndDefaultSettings() {
        Uri url = Uri.parse(ServiceFactory.getService(InitSettingsConfig.class).getSettingsUrl());
        assertEquals(Uri.parse(SettingsUrls.SETTINGS_URL).getPath(), url.getPath());
        assertEquals("1", url.getQueryParameter("app"));
        assertEquals("1", url.getQueryParameter("default"));
    }
}
