/*
 * Stands in for the Lynx renderer's view (LynxView). The real renderer runs a compiled template's
 * JS and layout; this plain stand-in reads a template as a small JSON description and draws it
 * with the page data as text views, so the app's Lynx pages show their data:
 *   {"title": "<text>", "list": "<key of an array in the data>", "item": "<text>"}
 * where "{{key}}" in a text is replaced by the data's (or, in "item", the array element's) value.
 * A template that is not such JSON is reported to the client as an error (code 100).
 */
package com.lynx.tasm

import android.content.Context
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.TextView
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

    init {
        orientation = VERTICAL
    }

    fun addLynxViewClient(client: l) {
        clients.add(client)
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
        val list: JSONArray? = data.optJSONArray(t.optString("list"))
        val item = t.optString("item")
        if (list != null && item.isNotEmpty()) {
            for (i in 0 until list.length()) {
                addText(fill(item, list.optJSONObject(i) ?: JSONObject()))
            }
        }
    }

    private fun addText(text: String) {
        addView(TextView(context).apply { this.text = text })
    }

    private fun fill(text: String, values: JSONObject): String =
        Regex("\\{\\{([^}]+)\\}\\}").replace(text) { values.opt(it.groupValues[1].trim())?.toString() ?: "" }
}
