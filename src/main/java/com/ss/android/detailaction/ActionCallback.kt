package com.ss.android.detailaction

/**
 * Told whether an action went out.
 */
fun interface ActionCallback {
    fun onActionDone(success: Boolean)
}
