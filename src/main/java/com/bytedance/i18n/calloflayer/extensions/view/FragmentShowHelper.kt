package com.bytedance.i18n.calloflayer.extensions.view

import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder

/**
 * Shows a layer's dialog on the page on screen (FragmentManagerHolder's fragment manager).
 */
object FragmentShowHelper {

    /**
     * False when no page can take it (none on screen, or its state is already saved); else the
     * dialog is shown and onShown runs.
     */
    fun showFragment(fragment: DialogFragment, onShown: (() -> Unit)? = null): Boolean {
        val manager = FragmentManagerHolder.fragmentManager ?: return false
        if (manager.isDestroyed || manager.isStateSaved) {
            return false
        }
        fragment.show(manager, fragment.javaClass.simpleName)
        onShown?.invoke()
        return true
    }
}

/**
 * Shows the dialog on the page on screen; false when no page can take it.
 */
fun DialogFragment.showFragment(): Boolean = FragmentShowHelper.showFragment(this)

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
                fragment.show(fragmentManager, getName())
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
