/*
 * Sets a server default, a user choice and the two flags, then calls check twice. While user
 * setting is allowed the choice is kept; once it is turned off, the choice falls back to the
 * default and the user-set flag clears.
 */
package com.bytedance.i18n.business.video.facade.service.quality

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.settings.VideoSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QualityServiceImplTest {
    @Test
    fun aUserChoiceStaysOnlyWhileTheServerAllowsIt() {
        val service = ServiceFactory.getService(QualityService::class.java)
        VideoSettings.defaultVideoQuality.value = "360p_normal"
        VideoSettings.userVideoQuality.value = "720p_high"
        VideoSettings.isUserSetVideoQuality.value = true
        VideoSettings.enableUserVideoQualitySetting.value = true

        service.check()
        assertEquals("720p_high", VideoSettings.userVideoQuality.value)

        // This switch is the only value that changes between the two checks.
        VideoSettings.enableUserVideoQualitySetting.value = false
        service.check()
        assertEquals("360p_normal", VideoSettings.userVideoQuality.value)
        assertFalse(VideoSettings.isUserSetVideoQuality.value)
    }
}
