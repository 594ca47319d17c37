/*
 * Gives the legacy code the Application. The bound implementation stores it in
 * ArticleBaseBuildConfig and GlobalState.
 */
package com.bytedance.i18n.business.framework.legacy.service.setup

import android.app.Application

interface LegacyInitService {
    fun init(application: Application)
}
