/*
 * Checks that UgDialogService hands its main-page dialog to whatever UpdateDialogHandler the
 * service locator holds. A recording handler is registered, the service's try call and its
 * activity result are each made once, and the handler's log must show both in that order.
 */
package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgDialogServiceImplTest {
    /**
     * Records each call it gets as a string. tryShowInAppUpdateDialog answers true, so the
     * service's own answer can be checked against it.
     */
    private class Handler : UpdateDialogHandler {
        val calls = mutableListOf<String>()
        override fun tryShowInAppUpdateDialog(activity: Activity): Boolean {
            calls += "try"
            return true
        }
        override fun showInAppUpdateDialog(activity: Activity, fromLaunch: Boolean): Boolean = false
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            calls += "result $requestCode $resultCode"
        }
    }

    @Test
    fun mainPageDialogIsTheInAppUpdateDialog() {
        val handler = Handler()
        ServiceFactory.register(UpdateDialogHandler::class.java, object : ServiceFactory.Keyed<UpdateDialogHandler>() {
            override fun getKey(): Any = handler
            override fun provide(): UpdateDialogHandler = handler
        })
        val service = ServiceFactory.getService(UgDialogService::class.java)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()

        assertTrue(service.tryShowDialog(activity))
        service.onActivityResult(10086, Activity.RESULT_OK, null)
        // Activity.RESULT_OK is -1, so the forwarded result is logged as "result 10086 -1".
        assertEquals(listOf("try", "result 10086 -1"), handler.calls)
        controller.destroy()
    }
}
