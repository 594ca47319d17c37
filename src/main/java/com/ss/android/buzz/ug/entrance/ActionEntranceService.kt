package com.ss.android.buzz.ug.entrance

import androidx.fragment.app.Fragment

interface ActionEntranceService {
    /**
     * Shows the action entrance dialog over the fragment when it is due.
     */
    suspend fun showDialogIfNeeded(fragment: Fragment)
}
