/*
 * Checks that a signed-out user who opens the main page sees the sign-in hint dialog between the
 * fourth and sixth second of main-looper time. The test starts the layer queue and stores a layer
 * config locally. It then installs a config source whose flows are empty, which leaves the stored
 * config as the only one given. Finally it builds the main activity and advances the paused main
 * looper in two steps. The dialog's account checkbox and phone entry, and a recorded launch show
 * time, show that the launch guide was the one displayed.
 */
package com.ss.android.buzz.login.userguide

import android.os.Looper
import android.widget.CheckBox
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.config.LocalConfigStore
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.pagenewark.boot.module.LayerManagerInitAction
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.account.SignInHintDialog
import com.bytedance.i18n.di.DI
import id.co.quavinia.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DefaultUserGuideTest {
    @Test
    fun loggedOutUserGetsTheSignInDialogFiveSecondsAfterTheMainPageOpens() {
        // The init task that starts the popup-layer queue (the lego registry runs it at start).
        LayerManagerInitAction().run()
        // The server's layer config holds the launch guide (layer 241).
        LocalConfigStore.saveLocalConfig(
            """{"data":{"items":[{"layer_id":9,"layer_version":1,"layer_type":241,"show_version":1,
            "config":{"priority":5},
            "business":{"config":{"show_stay_time":60},"data":{"title":"Sign in to Quavinia","description":"Save what you like"}}}]}}"""
        )
        // setProvider is a suspend call, so runBlocking finishes it before the page is built; both
        // flows complete without emitting anything.
        runBlocking {
            LayerConfigManager.setProvider(object : CallOfLayerFlowSource {
                override suspend fun fetchFlow(): Flow<String> = emptyFlow()
                override suspend fun fetchLatestFlow(): Flow<String> = emptyFlow()
            })
        }
        // The guide path under test is the signed-out one, so the test stops here if a session is
        // already stored.
        assertFalse(SpipeData.instance().isLogin)
        assertTrue(DI.get(UserGuideController::class.java) is DefaultUserGuide)

        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Four seconds with no dialog sets the lower bound; the next two seconds, six in all, set
        // the upper bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(SignInHintDialog.getCurrent())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = SignInHintDialog.getCurrent()
        assertNotNull(dialog)
        assertTrue(dialog!!.isShowing)
        // The launch guide's default style opens on the list of ways to sign in.
        assertNotNull(dialog.findViewById<CheckBox>(R.id.check_account_login_hint))
        assertNotNull(dialog.findViewById(R.id.account_login_phone))
        // A positive last-show time shows the guide recorded its display, not just that some
        // dialog opened.
        assertTrue(LoginGuideSpModel.lastShowTimeWhenLaunch.value > 0)
        activity.finish()
    }
}
