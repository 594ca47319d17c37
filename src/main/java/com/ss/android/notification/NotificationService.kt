package com.ss.android.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface NotificationService {
    /**
     * The tab's view model, scoped to the activity.
     */
    fun getTabViewModel(activity: FragmentActivity): NotificationTabViewModel?

    /**
     * The notification tab opened at a list position, from a source; null when there is none.
     */
    fun createNotificationFragment(position: Int?, source: String?): Fragment?
}
