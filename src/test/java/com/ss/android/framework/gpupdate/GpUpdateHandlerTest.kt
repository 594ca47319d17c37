/*
 * Checks the update service bound in ServiceFactory: with an update id and a notify time stored in
 * preferences, two messages sent to its handler in order give the pending callback the stored
 * update once and then leave no callback set.
 */
package com.ss.android.framework.gpupdate

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.business.framework.legacy.service.gpupdate.GpUpdateService
import com.bytedance.i18n.business.framework.legacy.service.gpupdate.UpdateCallback
import com.bytedance.i18n.business.framework.legacy.service.gpupdate.UpdateInfo
import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GpUpdateHandlerTest {
    @Test
    fun theLocatorsUpdateServiceDeliversTheStoredUpdateOnce() {
        // The stored id "42" and time 1000 come back through the callback as "42@1000".
        RuntimeEnvironment.getApplication().getSharedPreferences("gp_update_info", Context.MODE_PRIVATE)
            .edit().putString("key_update_id", "42").putLong("key_last_notify_update_time", 1000L).commit()
        val handler = ServiceFactory.getService(GpUpdateService::class.java) as GpUpdateHandler
        val results = mutableListOf<String>()
        handler.pendingCallback = object : UpdateCallback {
            override fun onResult(info: UpdateInfo) { results += "${info.updateId}@${info.lastNotifyTime}" }
            override fun onFinish() { results += "finish" }
            override fun onCancel() { results += "cancel" }
        }
        // Both messages are queued before the looper idles, so they run in this order within a
        // single idle.
        handler.messageHandler.sendEmptyMessage(1)
        handler.messageHandler.sendEmptyMessage(2)
        shadowOf(Looper.getMainLooper()).idle()
        // The result reaches the callback once; the later finish finds no callback left.
        assertEquals(listOf("42@1000"), results)
        // A null callback afterwards shows that the handler let go of it once the result was
        // delivered.
        assertNull(handler.pendingCallback)
    }
}
