package com.ss.android.application.app.settings;

import static org.junit.Assert.assertEquals;

import com.ss.android.application.app.core.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsTest {

    /**
     * The server's display values are stored in one edit and read back, as the start-up task
     * reads the video stall count.
     */
    @Test
    public void appliedServerSettingsAreStored() {
        AppSettings settings = new AppSettings();
        settings.videoRatemaxStallCount = 7;

        DisplaySettings.getInstance().applySettings(settings);

        assertEquals(7, (int) DisplaySettings.getInstance().videoPlayStallTime.getValue());
    }
}
