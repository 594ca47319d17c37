package com.bytedance.sdk.bridge.js

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeIndex_bridge_impl
import com.bytedance.sdk.bridge.SubscriberIndex
import com.bytedance.sdk.bridge.SubscriberInfo
import com.bytedance.sdk.bridge.SubscriberMethod
import com.bytedance.sdk.bridge.SubscriberParam
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.js.webview.JsBridgeWebView
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.magic.plugin.JsPluginManager
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.json.JSONArray
import org.json.JSONObject

/**
 * The JS bridge's registry: the bridge modules a page registers and the WebViews it injected,
 * each kept for as long as the page's lifecycle, dropped when it is destroyed. A page calls
 * native through the WebView's `JS2NativeBridge._invokeMethod(message)`, message being
 * {"func": name, "params": {...}, "__callback_id": id}: the call goes, on the main thread, to the
 * page's module method annotated with that name ([BridgeMethodAnnotation]), its parameters filled
 * from the params ([BridgeParamAnnotation]) and the call's context ([BridgeContextAnnotation]),
 * whose callback sends the result back to the page. A name the generated bridge index lists is
 * served by the method it names, its parameters filled as the index says.
 */
object JsBridgeRegistry {
    private const val TAG = "JsBridgeRegistry"
    const val INTERFACE_NAME = "JS2NativeBridge"
    private const val ALL_PARAMS = "__all_params__"

    private val modules = LinkedHashMap<Lifecycle, MutableList<Any>>()
    private val webViews = LinkedHashMap<Lifecycle, MutableList<WeakReference<WebView>>>()
    private val clients = HashMap<WebView, WebViewClient>()
    private val methodCache = HashMap<Class<*>, Map<String, Method>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val indexes: List<SubscriberIndex> = listOf(BridgeIndex_bridge_impl())
    private val indexNames: Map<String, Class<*>> by lazy {
        HashMap<String, Class<*>>().also { names -> indexes.forEach { it.getSubscriberClassMap(names) } }
    }

    /**
     * Registers a bridge module for a page; registering the same module again for it does
     * nothing.
     */
    fun register(module: Any, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val list = modules.getOrPut(lifecycle) { observe(lifecycle); mutableListOf() }
        if (list.none { it === module }) {
            list.add(module)
        }
    }

    fun registerWithLifecycle(module: Any, lifecycle: Lifecycle) = register(module, lifecycle)

    /** Drops a module registered for a page; the page's other modules stay. */
    fun unregister(module: Any, lifecycle: Lifecycle) {
        modules[lifecycle]?.removeAll { it === module }
    }

    /** The page a WebView was injected for, or null. */
    fun lifecycleOf(webView: WebView): Lifecycle? =
        webViews.entries.firstOrNull { e -> e.value.any { it.get() === webView } }?.key

    /** The modules registered for a page. */
    fun modulesOf(lifecycle: Lifecycle): List<Any> = modules[lifecycle]?.toList() ?: emptyList()

    /**
     * Makes the WebView a bridge page of the lifecycle, with the client that handles its loads:
     * the page's calls reach the lifecycle's modules.
     */
    fun inject(webView: WebView, client: WebViewClient, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val list = webViews.getOrPut(lifecycle) { observe(lifecycle); mutableListOf() }
        if (list.none { it.get() === webView }) {
            list.add(WeakReference(webView))
            webView.addJavascriptInterface(PageCalls(webView), INTERFACE_NAME)
        }
        clients[webView] = client
    }

    /**
     * Hands a page's call to the module method of its name; returns false when the page has no
     * module with such a method (the page is told so).
     */
    fun dispatch(webView: WebView, message: String?): Boolean {
        val call = try {
            JSONObject(message ?: return false)
        } catch (e: Exception) {
            Log.w(TAG, "bad bridge message: $message")
            return false
        }
        val name = call.optString("func")
        val params = call.optJSONObject("params") ?: JSONObject()
        val pageUrl = (webView as? JsBridgeWebView)?.pageStartUrl ?: webView.url
        val context = JsBridgeContext(webView, call.optString("__callback_id"), pageUrl)
        val lifecycle = webViews.entries.firstOrNull { e -> e.value.any { it.get() === webView } }?.key
        val pageModules = (lifecycle?.let { modules[it] }?.toList() ?: emptyList()) + BridgeConfig.commonModules()
        for (module in pageModules) {
            val indexed = indexedMethod(module, name)
            val method = indexed?.method ?: methodsOf(module.javaClass)[name] ?: continue
            try {
                val args = if (indexed != null) arguments(indexed, params, context) else arguments(method, params, context)
                val ret = method.invoke(module, *args)
                if (ret is BridgeResult) {
                    context.callback(ret)
                }
            } catch (e: InvocationTargetException) {
                Log.w(TAG, "bridge method $name failed", e.targetException)
                context.callback(BridgeResult.createErrorResult(e.targetException?.message ?: "failed"))
            } catch (e: Exception) {
                Log.w(TAG, "bridge method $name could not be called", e)
                context.callback(BridgeResult.createErrorResult(e.message ?: "failed"))
            }
            return true
        }
        // A name no module serves may be a JS plugin's (its events and answer go to the page).
        if (JsPluginManager.handle(webView, name, params, call.optString("__callback_id"))) {
            return true
        }
        context.callback(BridgeResult.createErrorResult("no bridge method: $name"))
        return false
    }

    /**
     * The bridge method the generated index lists for a call name, when the module is of the class
     * the index names for it; else the module's annotated methods answer.
     */
    private fun indexedMethod(module: Any, name: String): SubscriberMethod? {
        val cls = indexNames[name] ?: return null
        if (!cls.isInstance(module)) {
            return null
        }
        val infos = HashMap<Class<*>, SubscriberInfo>()
        indexes.forEach { it.getSubscriberInfoMap(infos, name) }
        return infos[cls]?.get(name)
    }

    private fun arguments(method: SubscriberMethod, params: JSONObject, context: BridgeContext): Array<Any?> =
        Array(method.params.size) { i ->
            val p = method.params[i]
            when {
                p.kind == SubscriberParam.CONTEXT -> context
                p.name == ALL_PARAMS -> params
                p.required && !params.has(p.name) -> throw IllegalArgumentException("missing param: ${p.name}")
                else -> params.opt(p.name)?.let { convert(it, p.type) } ?: p.defaultValue ?: defaultOf(p.type)
            }
        }

    /** The bridge methods of a module class by call name, its own annotations first. */
    internal fun methodsOf(cls: Class<*>): Map<String, Method> = methodCache.getOrPut(cls) {
        val found = LinkedHashMap<String, Method>()
        val types = ArrayList<Class<*>>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            types.add(c)
            c = c.superclass
        }
        types.toList().forEach { collectInterfaces(it, types) }
        for (type in types) {
            for (m in type.declaredMethods) {
                val a = m.getAnnotation(BridgeMethodAnnotation::class.java) ?: continue
                val callName = a.value.ifEmpty { a.name }
                if (callName.isNotEmpty() && !found.containsKey(callName)) {
                    m.isAccessible = true
                    found[callName] = m
                }
            }
        }
        found
    }

    private fun collectInterfaces(type: Class<*>, into: MutableList<Class<*>>) {
        for (i in type.interfaces) {
            if (i !in into) {
                into.add(i)
                collectInterfaces(i, into)
            }
        }
    }

    internal fun arguments(method: Method, params: JSONObject, context: BridgeContext): Array<Any?> {
        val types = method.parameterTypes
        val annotations = method.parameterAnnotations
        return Array(types.size) { i ->
            var value: Any? = null
            for (a in annotations[i]) {
                if (a is BridgeContextAnnotation) {
                    value = context
                } else if (a is BridgeParamAnnotation) {
                    val key = a.value.ifEmpty { a.name }
                    if (a.required && key != ALL_PARAMS && !params.has(key)) throw IllegalArgumentException("missing param: $key")
                    val raw = params.opt(key) ?: a.defaultValue.ifEmpty { null }
                    value = if (key == ALL_PARAMS) convert(params, types[i]) else convert(raw, types[i])
                }
            }
            value ?: defaultOf(types[i])
        }
    }

    private fun convert(raw: Any?, type: Class<*>): Any? {
        val v = if (raw == null || raw == JSONObject.NULL) return defaultOf(type) else raw
        return when (type) {
            String::class.java -> v.toString()
            Int::class.javaPrimitiveType, Int::class.javaObjectType ->
                (v as? Number)?.toInt() ?: v.toString().toIntOrNull() ?: defaultOf(type)
            Long::class.javaPrimitiveType, Long::class.javaObjectType ->
                (v as? Number)?.toLong() ?: v.toString().toLongOrNull() ?: defaultOf(type)
            Double::class.javaPrimitiveType, Double::class.javaObjectType ->
                (v as? Number)?.toDouble() ?: v.toString().toDoubleOrNull() ?: defaultOf(type)
            Float::class.javaPrimitiveType, Float::class.javaObjectType ->
                (v as? Number)?.toFloat() ?: v.toString().toFloatOrNull() ?: defaultOf(type)
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType ->
                v as? Boolean ?: (v.toString() == "true" || v.toString() == "1")
            JSONObject::class.java -> v as? JSONObject ?: try { JSONObject(v.toString()) } catch (e: Exception) { null }
            JSONArray::class.java -> v as? JSONArray ?: try { JSONArray(v.toString()) } catch (e: Exception) { null }
            else -> if (type.isInstance(v)) v else null
        }
    }

    private fun defaultOf(type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Double::class.javaPrimitiveType -> 0.0
        Float::class.javaPrimitiveType -> 0f
        Boolean::class.javaPrimitiveType -> false
        else -> null
    }

    private fun observe(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                modules.remove(lifecycle)
                webViews.remove(lifecycle)?.forEach { ref -> ref.get()?.let { clients.remove(it) } }
            }
        })
    }

    /** What a page sees as `JS2NativeBridge`: its calls arrive off the main thread. */
    private class PageCalls(webView: WebView) {
        private val ref = WeakReference(webView)

        @JavascriptInterface
        fun _invokeMethod(message: String?) {
            val webView = ref.get() ?: return
            mainHandler.post { dispatch(webView, message) }
        }
    }
}
