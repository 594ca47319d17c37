package com.ss.android.buzz.live.ui

import androidx.fragment.app.FragmentActivity

/**
 * Makes the app's plain prompt dialogs: a title, a confirm button, and a cancel button unless
 * [DialogBuilder.singleButton] is asked.
 */
interface DialogService {
    fun createDialog(activity: FragmentActivity): DialogBuilder
}
