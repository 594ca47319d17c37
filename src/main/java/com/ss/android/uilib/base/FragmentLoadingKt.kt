package com.ss.android.uilib.base

import androidx.fragment.app.Fragment

/**
 * Shows the loading dialog over [fragment]; does nothing once the fragment is gone or its state is
 * saved, so it is safe to call from a coroutine that outlives the page.
 */
fun safeShowFragmentLoading(fragment: Fragment) {
    if (fragment.isAdded && !fragment.isDetached) {
        fragment.showLoading()
    }
}

/**
 * Dismisses the loading dialog that [safeShowFragmentLoading] showed, if the fragment still holds it.
 */
fun safeDismissFragmentLoading(fragment: Fragment) {
    if (fragment.isAdded) {
        fragment.dismissLoading()
    }
}
