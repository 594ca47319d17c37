package com.ss.android.buzz.profile.service

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The profile tab of the main page.
 */
interface ProfileService {
    fun createProfileFragment(): Fragment

    fun isProfileFragment(fragment: Fragment?): Boolean

    /**
     * The profile page held by the activity, or null when it holds none.
     */
    fun getProfileHost(activity: Activity): ProfileHost?

    /**
     * Reloads the profile shown in the tab under the given main page fragment.
     */
    suspend fun refreshProfileTab(fragment: Fragment)
}
