package com.bytedance.i18n.settings.listener

import com.bytedance.i18n.settings.model.SettingsSnapshot
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the latest settings snapshot and hands each new one to the registered listeners.
 */
object SettingsHolder {
    private val listeners = CopyOnWriteArrayList<SettingsListener>()

    @Volatile
    var snapshot: SettingsSnapshot? = null
        private set

    /**
     * With notifyCurrent, a listener added after a snapshot arrived is told that snapshot at once.
     */
    @JvmStatic
    fun addListener(listener: SettingsListener, notifyCurrent: Boolean) {
        listeners.addIfAbsent(listener)
        val current = snapshot
        if (notifyCurrent && current != null) {
            listener.onSettingsUpdate(current)
        }
    }

    @JvmStatic
    fun removeListener(listener: SettingsListener) {
        listeners.remove(listener)
    }

    /**
     * Keeps the snapshot; a non-null one goes to every listener.
     */
    fun update(settingsSnapshot: SettingsSnapshot?) {
        snapshot = settingsSnapshot
        if (settingsSnapshot != null) {
            listeners.forEach { it.onSettingsUpdate(settingsSnapshot) }
        }
    }
}
