/*
 * Supplies default profile dialog pieces: a plain DialogFragment and no view state.
 */
package com.ss.android.buzz.profile.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(ProfileDialogFactory::class)
class DefaultDialogFactory : ProfileDialogFactory {

    override fun createDialog(): DialogFragment {
        return DialogFragment()
    }

    /**
     * Returning null means no view state is provided for any activity.
     */
    override fun createViewState(activity: FragmentActivity): ProfileViewState? {
        return null
    }
}
