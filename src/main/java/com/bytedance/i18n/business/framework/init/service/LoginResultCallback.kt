package com.bytedance.i18n.business.framework.init.service

/**
 * Told once a sign-in check ends: success when a user is signed in then.
 */
interface LoginResultCallback {
    fun onResult(success: Boolean)
}
