/*
 * A startup hook that takes the Application. The bound implementation registers the activity
 * stack's callbacks only in the main process.
 */
package com.bytedance.i18n.business.framework.legacy.service.startup

import android.app.Application

interface LegacyStartupService {
    fun init(application: Application)
}
