package com.ss.android.buzz.ug

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.uggather.home.update.UpdateActionExecutor
import com.ss.android.buzz.uggather.home.update.UpdateActionRepository
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the store's in-app update switched on, a due home update prompt goes through the in-app
 * update dialog; this host has no store update service, so the dialog's handler opens the app's
 * page in the store. A sandbox of its own: the update dialog handler reads the switch once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.ug.store"])
class InAppUpdateStoreTest {
    @Test
    fun theInAppUpdateFallsBackToTheStorePage() {
        val app = RuntimeEnvironment.getApplication()
        val store = "market://details?id=${app.packageName}"
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(store)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Details" } }
        )
        val callbacks = ActivityStack.LifecycleCallbacks()
        callbacks.register(app)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ServiceFactory.getService(UgStatusSource::class.java).updateState(true, true)
        BuzzSettings.updateDialogShow.value = true
        BuzzSettings.buzzUpdateConfig.value = BuzzSettings.BuzzUpdateConfig().apply { versionCode = GlobalState.versionCode + 1 }

        val action = ServiceFactory.getService(UpdateActionRepository::class.java).getAction("key_home")!!
        ServiceFactory.getService(UpdateActionExecutor::class.java).execute(action)

        val started = waitFor { shadowOf(controller.get()).nextStartedActivity }
        assertEquals(store, started.dataString)
        controller.destroy()
        callbacks.unregister(app)
    }
}
