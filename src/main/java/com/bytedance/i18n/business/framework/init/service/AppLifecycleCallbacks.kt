/*
 * Supplies one Application.ActivityLifecycleCallbacks instance for the caller to register.
 */
package com.bytedance.i18n.business.framework.init.service

import android.app.Application

interface AppLifecycleCallbacks {
    fun getLifecycleCallbacks(): Application.ActivityLifecycleCallbacks
}
