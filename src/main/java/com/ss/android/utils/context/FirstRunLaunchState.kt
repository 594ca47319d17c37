package com.ss.android.utils.context

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettingsManager

/**
 * The first launch after install: no settings have been saved by a run of the app yet.
 */
@ServiceBinding(LaunchState::class)
class FirstRunLaunchState : LaunchState {
    override val isFirstLaunch: Boolean
        get() = AppSettingsManager.getInstance().isFirstRun
}
