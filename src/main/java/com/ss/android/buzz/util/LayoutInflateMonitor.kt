/*
 * Turns an inflated view tree into a one-line text and hands it, with the scene name, to the error
 * reporter.
 */
package com.ss.android.buzz.util

import android.view.View
import android.view.ViewGroup
import com.ss.android.utils.ErrorReporter

/**
 * Reports an inflated layout that lacks views its page needs, with the views it does hold.
 */
object LayoutInflateMonitor {
    fun report(view: View, scene: String) {
        ErrorReporter.report("layout inflate incomplete in $scene: ${describe(view)}")
    }

    /**
     * A view is its class's simple name plus "#" and its id's entry name, or the raw number when
     * no name resolves. A group adds its children, e.g.
     * FrameLayout#root[TextView#title,ImageView].
     */
    private fun describe(view: View): String {
        val name = view.javaClass.simpleName
        val id = if (view.id != View.NO_ID) {
            try {
                "#" + view.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "#" + view.id
            }
        } else ""
        if (view !is ViewGroup) return name + id
        return (0 until view.childCount).joinToString(",", "$name$id[", "]") { describe(view.getChildAt(it)) }
    }
}
