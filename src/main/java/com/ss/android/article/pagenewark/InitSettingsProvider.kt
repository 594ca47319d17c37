/*
 * Configures initial settings fetching: a settings URL with app=1 and default=1 added, a one-hour
 * interval and a two-minute refresh time.
 */
package com.ss.android.article.pagenewark

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.SettingsUrls
import com.bytedance.i18n.foundation.init_settings.InitSettingsConfig
import com.bytedance.i18n.service.ServiceBinding
import java.util.concurrent.TimeUnit

@ServiceBinding(value = InitSettingsConfig::class)
class InitSettingsProvider : InitSettingsConfig {
    override fun getSettingsUrl(): String = Uri.parse(SettingsUrls.SETTINGS_URL)
        .buildUpon()
        .appendQueryParameter("app", "1")
        .appendQueryParameter("default", "1")
        .toString()

    /**
     * Returns 3,600,000 ms.
     */
    override fun getIntervalMillis(): Long = TimeUnit.HOURS.toMillis(1)

    /**
     * Returns 120,000 ms.
     */
    override fun getRefreshMillis(): Long = TimeUnit.MINUTES.toMillis(2L)
}
