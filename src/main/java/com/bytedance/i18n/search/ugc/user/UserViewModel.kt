package com.bytedance.i18n.search.ugc.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.search.ugc.selection.SelectionResultHelper
import com.ss.android.buzz.BuzzUser

/**
 * The user picker's choice, shared by its pages: a picked user closes the search page with the
 * user as its result.
 */
class UserViewModel : ViewModel() {
    private val selection = SelectionResultHelper()

    fun openUser(activity: FragmentActivity?, user: BuzzUser?) {
        selection.finishWithUser(activity, user)
    }
}
