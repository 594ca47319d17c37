/*
 * Dumps a view tree's class names and resource id names to a fixed depth on the IO dispatcher,
 * then sends the text to ErrorReporter as an IllegalArgumentException along with the X2C inflater
 * flag. An exception during the walk is appended to the text, so the report is still sent.
 */
package com.ss.android.buzz.util

import android.content.res.Resources
import android.view.HeloInflaterManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.utils.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun logViewTreeAsync(topView: View, viewTag: String) {
    CoroutineScope(ContextHelper.from(topView.context) + ThreadPools.ioDispatcher()).launch {
        val logInfoBuilder = StringBuilder()
        try {
            appendViewTreeNode(topView, logInfoBuilder, 1, 3)
        } catch (e: Exception) {
            logInfoBuilder.append("exception -> $e")
        }

        ErrorReporter.report(
            IllegalArgumentException(
                "logInfo = $logInfoBuilder; enableX2c = ${HeloInflaterManager.isEnableX2C()}"
            )
        )
    }
}

private fun appendViewTreeNode(view: View, logInfoBuilder: StringBuilder, treeLevel: Int, limitLevel: Int) {
    // id 可能不存在
    val id = try {
        // A view without a resource name throws NotFoundException here; the empty catch leaves id
        // as Unit, which is what gets logged.
        view.context.resources.getResourceName(view.id)
    } catch (ignored: Resources.NotFoundException) {
    }

    logInfoBuilder.append("treeLevel = $treeLevel, class = ${view.javaClass.simpleName},  id = $id;\n")

    // Levels start at 1 with a limit of 3, so the top view, its children and its grandchildren are
    // logged.
    if (treeLevel >= limitLevel) return

    if (view is ViewGroup) {
        val vgIter = view.children.iterator()
        while (vgIter.hasNext()) {
            appendViewTreeNode(vgIter.next(), logInfoBuilder, treeLevel + 1, limitLevel)
        }
    }
}
