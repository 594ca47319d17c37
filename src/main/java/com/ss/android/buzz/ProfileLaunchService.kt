package com.ss.android.buzz

/**
 * Told when a profile page's view is created, to time how long the app took to show it.
 */
interface ProfileLaunchService {
    fun onProfileViewCreated()
}
