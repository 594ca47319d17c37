/*
 * Checks the home update prompt against the configured version. When the configured version equals
 * the app's, the prompt stays hidden; one higher, it shows, and executing it opens the store's
 * details page for the app. After that run the repository's action no longer shows, and a second
 * execute starts nothing, so the prompt fires once.
 */
package com.ss.android.buzz.uggather.home.update

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateActionTest {
    @Test
    fun homePromptOpensTheStorePageOnceWhileANewerVersionIsConfigured() {
        // Registered on the application before the activity is built and unregistered at the end,
        // so it is in place for the activity's whole life.
        val callbacks = ActivityStack.LifecycleCallbacks()
        callbacks.register(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val repository = ServiceFactory.getService(UpdateActionRepository::class.java)
        val executor = ServiceFactory.getService(UpdateActionExecutor::class.java)
        BuzzSettings.updateDialogShow.value = true
        BuzzSettings.buzzUpdateConfig.value = BuzzSettings.BuzzUpdateConfig().apply {
            versionCode = GlobalState.versionCode
        }
        // The same action object is kept and asked again after the config changes. So shouldShow
        // reads the current setting rather than one taken at getAction.
        val action = repository.getAction("key_home")!!
        assertFalse(action.shouldShow())

        BuzzSettings.buzzUpdateConfig.value = BuzzSettings.BuzzUpdateConfig().apply {
            versionCode = GlobalState.versionCode + 1
        }
        assertTrue(action.shouldShow())
        executor.execute(action)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${activity.packageName}", started.dataString)
        assertFalse(repository.getAction("key_home")!!.shouldShow())
        executor.execute(action)
        assertNull(shadowOf(activity).nextStartedActivity)
        controller.destroy()
        callbacks.unregister(RuntimeEnvironment.getApplication())
    }
}
