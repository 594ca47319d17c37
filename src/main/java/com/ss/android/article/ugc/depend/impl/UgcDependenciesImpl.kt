/*
 * Provides the UgcDependencies service, registered through ServiceBinding, supplying the
 * application context from AppInit and a new UgcSettings instance.
 */
package com.ss.android.article.ugc.depend.impl

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.ugc.UgcSettingsSource
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.AppInit

@ServiceBinding(UgcDependencies::class)
class UgcDependenciesImpl : UgcDependencies {

    /**
     * Read once when the instance is built, so AppInit.sApplication must already be set by then.
     */
    override val appContext: Context = AppInit.sApplication

    override val settings: UgcSettingsSource = UgcSettings()
}
