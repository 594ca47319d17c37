package com.ss.android.buzz.highlight

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit
import kotlin.coroutines.Continuation

/**
 * Highlights shown now, in memory, and the ones the user has seen (hidden), stored in
 * "highlight_store" so a seen highlight is not shown again after a restart.
 */
@ServiceBinding(HighLightController::class)
class HighLightControllerImpl : HighLightController {
    private val shown = mutableSetOf<String>()
    private val hidden = mutableSetOf<String>()
    private var loaded = false

    private val prefs
        get() = AppInit.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Loads the highlights already seen.
     */
    @Synchronized
    override fun init() {
        if (!loaded) {
            hidden.addAll(prefs.getStringSet(KEY_HIDDEN, emptySet()).orEmpty())
            loaded = true
        }
    }

    // The interface's suspending calls finish at once here, so each answers its result directly.
    override fun showHighLight(highLight: HighLight, continuation: Continuation<in Unit>): Any {
        val id = highLight.highLightId ?: return Unit
        init()
        synchronized(this) {
            if (id !in hidden) {
                shown.add(id)
            }
        }
        return Unit
    }

    override fun isHighLightShown(highLightId: String, continuation: Continuation<in Boolean>): Any {
        init()
        return synchronized(this) { highLightId in shown }
    }

    override fun hideHighLight(highLightId: String, continuation: Continuation<in Unit>): Any {
        init()
        val seen = synchronized(this) {
            shown.remove(highLightId)
            hidden.add(highLightId)
            hidden.toSet()
        }
        prefs.edit().putStringSet(KEY_HIDDEN, seen).apply()
        return Unit
    }

    @Synchronized
    override fun clear() {
        shown.clear()
        hidden.clear()
        prefs.edit().remove(KEY_HIDDEN).apply()
    }

    companion object {
        private const val SP_NAME = "highlight_store"
        private const val KEY_HIDDEN = "hidden_ids"
    }
}
