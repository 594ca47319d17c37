package com.ss.android.buzz.uggather.home.update

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSettings
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one update prompt per page key. A prompt is due while the configured version code is newer
 * than the app's and the update dialog switch is on, as in the settings page's update check; once
 * run it is not due again in this process. The actions are shared by the UpdateActionService and
 * UpdateActionManager bindings below.
 */
@ServiceBinding(UpdateActionRepository::class)
class UpdateActionRepositoryImpl : UpdateActionRepository {
    override fun getAction(key: String): UpdateAction? = actions.getOrPut(key) { VersionUpdateAction(key) }

    class VersionUpdateAction(val key: String) : UpdateAction {
        @Volatile
        var executed = false

        @Volatile
        var removed = false

        override fun shouldShow(): Boolean = !executed && isEnabled()

        override fun isActive(): Boolean = !executed && !removed

        override fun isEnabled(): Boolean {
            val latestVersionCode = BuzzSettings.buzzUpdateConfig.value.versionCode
            return GlobalState.versionCode < latestVersionCode && BuzzSettings.updateDialogShow.value
        }
    }

    @ServiceBinding(UpdateActionService::class)
    class ActionService : UpdateActionService {
        override fun createAction(key: String): UpdateAction? = actions.getOrPut(key) { VersionUpdateAction(key) }

        override fun findAction(key: String): UpdateAction? = actions.getOrPut(key) { VersionUpdateAction(key) }
    }

    @ServiceBinding(UpdateActionManager::class)
    class ActionManager : UpdateActionManager {
        override fun remove(action: UpdateAction) {
            val kept = action as? VersionUpdateAction ?: return
            kept.removed = true
            actions.remove(kept.key, kept)
        }
    }

    companion object {
        private val actions = ConcurrentHashMap<String, VersionUpdateAction>()
    }
}
