package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ug.RewardUpdateDialogService
import com.ss.android.network.threadpool.ThreadPools
import host.waitFor
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The main page's resume asks the bound RewardUpdateDialogService, which fetches the popup from the
 * stub server and queues the reward update dialog on the layer queue.
 * A sandbox of its own: the API base is read once per sandbox, so the server keeps its port.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.uggather.ug.rewardupdatedialog"])
class RewardUpdateDialogTest {
    companion object {
        private var server: StubServerFixture? = null
        private var port = 0

        private fun serve(json: String) {
            server?.close()
            server = StubServerFixture.start(port, json)
            port = server!!.port()
        }

        /** Before the sandbox starts the app, which reads the API base. */
        @BeforeClass
        @JvmStatic
        fun startServer() = serve("{}")

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.close()
            server = null
        }
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** As BuzzMainFragment.onResume: the service is asked on the page's main scope. */
    private fun resumeMainPage(): UpdateDialogManager {
        FragmentManagerHolder.fragmentManager = activity.supportFragmentManager
        val manager = ServiceFactory.getService(RewardUpdateController::class.java) as UpdateDialogManager
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.launch(ThreadPools.main()) {
            ServiceFactory.getService(RewardUpdateDialogService::class.java).tryShowDialog()
        }
        waitFor("the popup request") { job.isCompleted }
        return manager
    }

    @Test
    fun popupFromTheServerShowsWithItsAmountOnce() {
        serve("""{"luckycat": {"upgrade_popup": {"has_clicked_old_babe_popup": true, "amount": 1234500}}}""")
        val manager = resumeMainPage()
        try {
            val dialog = waitFor {
                activity.supportFragmentManager.findFragmentByTag("HeloBabeRewardUpdateDialog") as? HeloBabeRewardUpdateDialog
            }
            val view = waitFor { dialog.view }
            // logged out: the amount in rupiah and the login button
            assertEquals("Rp 12,345", view.findViewById<TextView>(R.id.tv_update_amount)!!.text.toString())
            assertEquals(activity.getString(R.string.vb), view.findViewById<TextView>(R.id.btn_update_ok)!!.text.toString())
            assertTrue(manager.isLogOutShown)
            assertFalse(manager.isShown)
        } finally {
            manager.isLogOutShown = false
            ApplicationHolder.clear()
            FragmentManagerHolder.fragmentManager = null
        }
    }

    @Test
    fun noPopupOnTheServerShowsNothingAndLeavesTheNextTryOpen() {
        serve("""{"luckycat": {}}""")
        val manager = resumeMainPage()
        try {
            assertNull(activity.supportFragmentManager.findFragmentByTag("HeloBabeRewardUpdateDialog"))
            assertFalse(manager.isLogOutShown)
            assertFalse(manager.requesting.get())
        } finally {
            ApplicationHolder.clear()
            FragmentManagerHolder.fragmentManager = null
        }
    }
}
