package com.ss.android.buzz.uggather.home.update

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSettings
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one update prompt per page key. A prompt is due while the configured version code is newer
 * than the app's and the update dialog switch is on, as in the settings page's update check; once
 * run it is not due again in this process.
 */
@ServiceBinding(UpdateActionRepository::class)
class UpdateActionRepositoryImpl : UpdateActionRepository {
    private val actions = ConcurrentHashMap<String, VersionUpdateAction>()

    override fun getAction(key: String): UpdateAction? = actions.getOrPut(key) { VersionUpdateAction(key) }

    class VersionUpdateAction(val key: String) : UpdateAction {
        @Volatile
        var executed = false

        override fun shouldShow(): Boolean {
            if (executed) return false
            val latestVersionCode = BuzzSettings.buzzUpdateConfig.value.versionCode
            return GlobalState.versionCode < latestVersionCode && BuzzSettings.updateDialogShow.value
        }
    }
}
