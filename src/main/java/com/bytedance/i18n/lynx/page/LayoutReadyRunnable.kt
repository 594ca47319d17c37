/*
 * Adds the lynx_container's current height to the fragment's cachedData JSON and pushes the whole
 * object to the Lynx view as template data.
 */
package com.bytedance.i18n.lynx.page

import android.view.View
import android.widget.FrameLayout
import com.lynx.tasm.TemplateData
import id.co.quavinia.R

// Sends the measured container height to Lynx once the layout is ready.
class LayoutReadyRunnable(private val view: View?, private val fragment: LynxFragment): Runnable {

    override fun run() {
        // Skipped entirely when no page data has been received yet.
        fragment.cachedData?.let {json ->
            val containerHeight = fragment.requireView().findViewById<FrameLayout>(R.id.lynx_container)!!.height
            json.put("containerHeight", containerHeight)
            fragment.lynxView?.updateData(
                TemplateData.fromString(json.toString())
            )
        }
    }
}
