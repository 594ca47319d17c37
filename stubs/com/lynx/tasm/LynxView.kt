/*
 * Stands in for the Lynx renderer's view (LynxView). The real renderer runs a compiled template's
 * JS and layout; this plain stand-in reads a template as a small JSON description and draws it
 * with the page data as text views, so the app's Lynx pages show their data:
 *   {"title": "<text>", "list": "<key of an array in the data>", "item": "<text>"}
 * where "{{key}}" in a text is replaced by the data's (or, in "item", the array element's) value.
 * "elements": [{"tag": "<name>", "props": {...}, "children": [...]}] (drawn after the title) are
 * custom elements: the behavior registered under the tag builds the element, its generated
 * <UI>$$PropsSetter sets its props ("{{key}}" filled from the data), and its view is shown.
 * A template that is not such JSON is reported to the client as an error (code 100).
 */
package com.lynx.tasm

import android.content.Context
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.TextView
import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.s
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.utils.LynxUISetter
import org.json.JSONArray
import org.json.JSONObject

class LynxView(context: Context) : LinearLayout(context) {
    private val clients = ArrayList<l>()
    private var template: JSONObject? = null
    private var data = JSONObject()
    var globalProps: Map<String, Any> = emptyMap()
        private set
    var inForeground = false
        private set
    val globalEvents = ArrayList<Pair<String, List<Any?>>>()
    val eventEmitter = EventEmitter()
    private val behaviors = HashMap<String, a_2>()
    private val lynxContext = j(context, this, eventEmitter)

    init {
        orientation = VERTICAL
    }

    fun addLynxViewClient(client: l) {
        clients.add(client)
    }

    fun addBehaviors(list: List<a_2>) {
        list.forEach { behaviors[it.name] = it }
    }

    fun setGlobalProps(props: Map<String, Any>) {
        globalProps = HashMap(props)
    }

    fun renderTemplate(bytes: ByteArray, templateData: TemplateData?) {
        val start = SystemClock.uptimeMillis()
        template = try {
            JSONObject(String(bytes, Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
        if (template == null) {
            clients.forEach { it.a(g(100, "template is not a readable template")) }
            return
        }
        clients.forEach { it.a() }
        data = templateData?.json ?: JSONObject()
        draw()
        val took = (SystemClock.uptimeMillis() - start).toDouble()
        clients.forEach {
            it.b()
            it.a(LynxPerfMetric(took, took))
        }
    }

    fun updateData(templateData: TemplateData?) {
        val update = templateData?.json ?: return
        update.keys().forEach { data.put(it, update.opt(it)) }
        if (template != null) {
            draw()
            clients.forEach { it.b(LynxPerfMetric(0.0, 0.0)) }
        }
    }

    fun sendGlobalEvent(name: String, params: List<Any?>) {
        globalEvents.add(name to params)
    }

    fun onEnterForeground() {
        inForeground = true
    }

    fun onEnterBackground() {
        inForeground = false
    }

    private fun draw() {
        val t = template ?: return
        removeAllViews()
        t.optString("title").takeIf { it.isNotEmpty() }?.let { addText(fill(it, data)) }
        val elements = t.optJSONArray("elements")
        for (i in 0 until (elements?.length() ?: 0)) {
            createElement(elements!!.getJSONObject(i))?.let { addView(it.Z()) }
        }
        val list: JSONArray? = data.optJSONArray(t.optString("list"))
        val item = t.optString("item")
        if (list != null && item.isNotEmpty()) {
            for (i in 0 until list.length()) {
                addText(fill(item, list.optJSONObject(i) ?: JSONObject()))
            }
        }
    }

    /** The element of a tag no behavior is registered under is left out. */
    @Suppress("UNCHECKED_CAST")
    private fun createElement(spec: JSONObject): LynxUI<*>? {
        val ui = behaviors[spec.optString("tag")]?.a(lynxContext) ?: return null
        ui.initialize()
        val props = spec.optJSONObject("props") ?: JSONObject()
        val values = props.keys().asSequence().associateWith { key ->
            props.opt(key).let { if (it is String) fill(it, data) else it }
        }
        val setter = try {
            Class.forName(ui.javaClass.name + "\$\$PropsSetter").newInstance() as LynxUISetter<LynxUI<*>>
        } catch (e: ClassNotFoundException) {
            null
        }
        values.keys.forEach { setter?.a(ui, it, s(values)) }
        ui.a()
        val children = spec.optJSONArray("children")
        for (i in 0 until (children?.length() ?: 0)) {
            createElement(children!!.getJSONObject(i))?.let { ui.a(it, i) }
        }
        return ui
    }

    private fun addText(text: String) {
        addView(TextView(context).apply { this.text = text })
    }

    private fun fill(text: String, values: JSONObject): String =
        Regex("\\{\\{([^}]+)\\}\\}").replace(text) { values.opt(it.groupValues[1].trim())?.toString() ?: "" }
}
