package com.bytedance.i18n.calloflayer.extensions.view

import androidx.fragment.app.DialogFragment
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
