package com.bytedance.i18n.calloflayer.extensions.view

import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder

// Shows the item as a dialog fragment; any case where it cannot be shown is handed back to the holder.
fun ViewItem.onFragmentShow(action: () -> Unit = {}) {
    val fragment = this as? DialogFragment
    if (fragment == null) {
        ApplicationHolder.fallback(this)
    } else {
        val fragmentManager = FragmentManagerHolder.fragmentManager
        if (fragmentManager != null) {
            try {
                // The item's name is used as the fragment tag.
                fragment.show(fragmentManager, name)
                // Runs only if show() returns without throwing; on an exception the action is
                // skipped and the item falls back.
                action.invoke()
            } catch (e: Exception) {
                ApplicationHolder.fallback(this)
            }
        } else {
            ApplicationHolder.fallback(this)
        }
    }
}
