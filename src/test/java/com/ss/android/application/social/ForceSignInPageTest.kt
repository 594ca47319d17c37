package com.ss.android.application.social

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.account.SignInHintDialog
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The force sign-in page lists its ways in; a tap opens the sign-in dialog, and the page closes
 * once the dialog has signed a user in. "Sign up later" leaves without an account.
 */
@RunWith(RobolectricTestRunner::class)
class ForceSignInPageTest {
    @After
    fun signOut() {
        SignInHintDialog.dismissCurrent()
        SpipeData.instance().logout()
    }

    @Test
    fun aPlatformTapSignsInAndClosesThePage() {
        val controller = Robolectric.buildActivity(TopBuzzForceSignInActivity::class.java).setup()
        val page = controller.get()
        val column = page.findViewById<ViewGroup>(R.id.login_platform_vertical)!!
        assertEquals(2, column.childCount)
        assertEquals(2, page.findViewById<ViewGroup>(R.id.login_platform_horizontal)!!.childCount)
        assertEquals("Sign up later", page.findViewById<TextView>(R.id.sign_up_later_btn)!!.text.toString())

        (column.getChildAt(0) as Button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = SignInHintDialog.getCurrent()
        assertNotNull(dialog)
        assertFalse(page.isFinishing)

        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu Lestari" })
        dialog!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        controller.destroy()
    }

    @Test
    fun signUpLaterLeavesThePage() {
        val controller = Robolectric.buildActivity(TopBuzzForceSignInActivity::class.java).setup()
        controller.get().findViewById<TextView>(R.id.sign_up_later_btn)!!.performClick()
        assertTrue(controller.get().isFinishing)
        assertFalse(SpipeData.instance().isLogin)
        controller.destroy()
    }
}
