/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): the view holding a LynxView (the renderer
 * stand-in), the modules its template may call (name, class, parameter) and the listeners of the
 * events its template and elements send.
 */
package com.bytedance.sdk.bdlynx.view

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateBundle
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.EventEmitter
import com.lynx.tasm.LynxView
import com.lynx.tasm.TemplateData
import com.lynx.tasm.event.LynxCustomEvent

class BDLynxView(context: Context) : FrameLayout(context) {
    val lynxView = LynxView(context)
    val modules = LinkedHashMap<String, Pair<Class<*>, Any?>>()
    private val eventListeners = ArrayList<(String, LynxCustomEvent?) -> Unit>()

    init {
        addView(lynxView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        lynxView.eventEmitter.a(EventEmitter.b_2 { _, event -> if (event is LynxCustomEvent) sendEvent(event) })
    }

    fun a(name: String, module: Class<*>, param: Any?) {
        modules[name] = module to param
    }

    fun addEventListener(listener: (String, LynxCustomEvent?) -> Unit) {
        eventListeners.add(listener)
    }

    /** An event the template sends (e.g. "startrefresh"), handed to the listeners. */
    fun sendEvent(event: LynxCustomEvent) {
        eventListeners.toList().forEach { it(event.d(), event) }
    }

    fun renderTemplate(template: TemplateBundle, data: TemplateData) {
        lynxView.renderTemplate(template.bytes, data)
    }

    fun updateData(data: TemplateData) {
        lynxView.updateData(data)
    }

    fun updateData(json: String?) {
        lynxView.updateData(TemplateData.fromString(json))
    }

    fun sendGlobalEvent(name: String, params: JavaOnlyArray) {
        lynxView.sendGlobalEvent(name, params)
    }
}
