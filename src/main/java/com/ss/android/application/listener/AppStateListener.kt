package com.ss.android.application.listener

/**
 * Told of app-wide state changes that several pages show: following a user.
 */
interface AppStateListener {
    fun onFollowStateChanged(uid: Long, followed: Boolean)
}
