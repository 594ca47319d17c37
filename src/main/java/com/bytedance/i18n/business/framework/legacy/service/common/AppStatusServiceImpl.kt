package com.bytedance.i18n.business.framework.legacy.service.common

import android.os.Build
import com.bytedance.i18n.service.ServiceBinding

/**
 * The app runs under a test runner when the platform reports Robolectric as its device.
 */
@ServiceBinding(AppStatusService::class)
class AppStatusServiceImpl : AppStatusService {
    override fun isTestEnvironment(): Boolean = Build.FINGERPRINT == "robolectric"
}
