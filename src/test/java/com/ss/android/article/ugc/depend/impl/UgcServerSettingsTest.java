package com.ss.android.article.ugc.depend.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.ugc.UgcSettingsSource;
import com.ss.android.article.ugc.depend.UgcDependencies;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server's UGC settings, as AppSettingsManager hands them on (the typed settings'
 * ugc_settings to UgcDependencies' settings), become the camera page's defaults where the user
 * changed nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcServerSettingsTest {

    @Test
    public void theServerDefaultsReplaceOnlyWhatTheUserDidNotChange() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        UgcSettingsSource ugc = UgcDependencies.Companion.getInst().getSettings();
        // the user moved the smoothing slider on the camera page
        ugc.isBeautySmoothChanged().setValue(true);
        ugc.getBeautySmoothDefault().setValue(25);
        ugc.isBeautyWhiteChanged().setValue(false);
        ugc.isChangeCamera().setValue(false);

        AppSettings settings = AppSettings.fromJson(new JSONObject("{\"ugc_settings\": {\"ve_beauty_default_white\": 35,"
                + " \"ve_beauty_default_smooth\": 40, \"ve_default_front_camera\": false}}"));
        ugc.saveSettings(settings.mUgcSettingsConfig);

        assertEquals(35, (int) ugc.getBeautyWhiteDefault().getValue());
        assertEquals(25, (int) ugc.getBeautySmoothDefault().getValue());
        assertFalse(ugc.isFrontCamera().getValue());
    }
}
