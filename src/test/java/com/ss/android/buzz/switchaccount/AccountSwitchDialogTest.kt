/*
 * Drives account switching under Robolectric through services bound in ServiceFactory.
 * SwitchAccountDao stores accounts, SwitchAccountConfig shows BuzzAccountSwitchDialog,
 * AccountSwitchManager switches, and SpipeData holds the signed-in user. The store is cleared
 * before each test and SpipeData is logged out after it, because both outlive a test. Tests sign a
 * user in and open the dialog in a bare FragmentActivity. They wait through the private waitFor
 * until its list fills, then tap rows or call switchAccount and check SpipeData and the store. The
 * last test recreates the activity and checks that the error dialog keeps its text.
 */
package com.ss.android.buzz.switchaccount

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.switchaccount.db.AccountEntity
import com.ss.android.buzz.switchaccount.db.SwitchAccountDao
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchErrorDialog
import com.ss.android.buzz.switchaccount.ui.view.AccountDataItem
import id.co.quavinia.R
import android.widget.TextView
import com.ss.android.buzz.account.SignInHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountSwitchDialogTest {

    @Before
    fun emptyStore() {
        // The database outlives a test in this JVM.
        ServiceFactory.getService(SwitchAccountDao::class.java).clear()
    }

    @After
    fun signOut() {
        // The signed-in user outlives a test in this sandbox too.
        SpipeData.instance().logout()
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms; it does not fail on timeout
     * and leaves that to the asserts that follow.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle runs whatever the change posted, even when the condition held on the first
        // check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSwitchDialogListsTheStoredAccountsAndPickingOneSignsItIn() {
        // Ayu, user 1001, is signed in with a token before the dialog opens.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply {
            userId = "1001"
            nickname = "Ayu"
            token = "token-ayu"
        })
        // Budi signed in on this device before, so the store holds his session.
        ServiceFactory.getService(SwitchAccountDao::class.java).insert(
            AccountEntity(2002L, AccountInfo(2002L, "Budi", null, "token-budi", "in_ID", null), 1L)
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val config = ServiceFactory.getService(SwitchAccountConfig::class.java)
        // The switch setting must be on for this flow; the assert makes a disabled setting fail
        // here rather than later.
        assertTrue(config.getSwitchSetting()!!.isEnabled)
        // The tag given here is the one findFragmentByTag uses next.
        config.showSwitchDialog(activity.supportFragmentManager, "homepage_switchdialog", "homepage")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("homepage_switchdialog") as BuzzAccountSwitchDialog
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.switch_account_recycler_view)
        val adapter = list.adapter as SafeMultiTypeAdapter
        // Rows fill in after the dialog opens, so the test waits until any AccountDataItem is in
        // the adapter.
        waitFor { adapter.items.any { it is AccountDataItem } }

        // Both accounts are listed: the signed-in one (saved on load) marked current.
        val rows = adapter.items.filterIsInstance<AccountDataItem>()
        // Rows are compared in adapter order, so a change in their ordering breaks this assert.
        assertEquals(listOf(2002L, 1001L), rows.map { it.accountModel.accountInfo.userId })
        assertEquals(listOf(false, true), rows.map { it.accountModel.isCurrent })

        // A fixed 1080x1920 layout makes the list create view holders that
        // findViewHolderForAdapterPosition can return.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The row is found through the adapter position of Budi's item rather than a fixed index,
        // since items of other types may come before it.
        val budiRow = list.findViewHolderForAdapterPosition(adapter.items.indexOf(rows[0]))!!.itemView
        budiRow.performClick()
        // The switch completes later; SpipeData's user id turning to 2002 is the signal that it
        // has finished.
        waitFor { SpipeData.instance().userId == 2002L }

        assertEquals(2002L, SpipeData.instance().userId)
        assertEquals("token-budi", SpipeData.instance().token)
        assertEquals("Budi", SpipeData.instance().userName)
        // Ayu stays on the device with her session, to switch back to.
        val ayu = ServiceFactory.getService(SwitchAccountDao::class.java).getById(1001L)!!.accountInfo!!
        assertEquals("token-ayu", ayu.token)
    }

    @Test
    fun addAccountSignsTheOtherUserInThroughTheSignInDialogAndKeepsBothSessions() {
        // Sign-ins answer with a session id, which is the session kept.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "1001"; nickname = "Ayu"; sessionId = "s-ayu" })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ServiceFactory.getService(SwitchAccountConfig::class.java)
            .showSwitchDialog(activity.supportFragmentManager, "homepage_switchdialog", "homepage")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("homepage_switchdialog") as BuzzAccountSwitchDialog
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.switch_account_recycler_view)
        waitFor { (list.adapter as SafeMultiTypeAdapter).items.any { it is AccountDataItem } }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.single { (it as? TextView)?.text == "Add account" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping Add account opens the sign-in dialog, which is the latest dialog Robolectric has
        // seen.
        val signIn = ShadowDialog.getLatestDialog() as SignInHintDialog
        assertTrue(signIn.isShowing)

        // Budi signs in on it.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "2002"; nickname = "Budi"; sessionId = "s-budi" })
        val dao = ServiceFactory.getService(SwitchAccountDao::class.java)
        // Waits until both 1001 and 2002 are stored, so adding an account keeps the first user's
        // row beside the new one.
        waitFor { dao.getById(1001L) != null && dao.getById(2002L) != null }
        // The sign-in dialog is closed once Budi's sign-in result has arrived.
        assertFalse(signIn.isShowing)
        // Ayu's stored token is her session id, s-ayu.
        assertEquals("s-ayu", dao.getById(1001L)!!.accountInfo!!.token)
        // runBlocking waits for the suspending switch, so the asserts below see its outcome; the
        // listener's callbacks are ignored here.
        runBlocking {
            AccountSwitchManager.getInstance().switchAccount(1001L, object : SwitchAccountListener {
                override fun onAccountSwitched(newAccountInfo: AccountInfo) {}
                override fun onSwitchError(code: Int, msg: String) {}
            })
        }
        // Switching back restores Ayu with her session id as the token, which shows that both
        // sessions were kept.
        assertEquals(1001L, SpipeData.instance().userId)
        assertEquals("s-ayu", SpipeData.instance().token)
    }

    @Test
    fun anAccountStoredWithoutASessionIsNotSignedInAndAsksForSignInAgain() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply {
            userId = "1001"
            token = "token-ayu"
        })
        // Citra, user 3003, is stored with an empty token, while Ayu stays signed in.
        ServiceFactory.getService(SwitchAccountDao::class.java).insert(
            AccountEntity(3003L, AccountInfo(3003L, "Citra", null, "", null, null), 1L)
        )
        var errorCode = 0
        var switched = false
        runBlocking {
            AccountSwitchManager.getInstance().switchAccount(3003L, object : SwitchAccountListener {
                override fun onAccountSwitched(newAccountInfo: AccountInfo) {
                    switched = true
                }

                override fun onSwitchError(code: Int, msg: String) {
                    errorCode = code
                }
            })
        }
        // An empty stored token gives the expired code instead of a switch.
        assertEquals(AccountSwitchManager.ERROR_ACCOUNT_EXPIRED, errorCode)
        assertEquals(false, switched)
        // A refused switch leaves the current user as it was.
        assertEquals(1001L, SpipeData.instance().userId)
    }

    @Test
    fun theSwitchErrorDialogKeepsItsMessageWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The dialog is built with Budi's name passed to its constructor.
        BuzzAccountSwitchErrorDialog("Budi").show(controller.get().supportFragmentManager, "switch_error")
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // the dialog by tag, so the name has to come back from saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("switch_error") as BuzzAccountSwitchErrorDialog
        // Read from the restored dialog's own view, found again through the new activity's
        // fragment manager.
        assertEquals("Budi needs to sign in again.",
            dialog.requireView().requireViewById<TextView>(R.id.tv_sure_account_error).text.toString())
    }
}
