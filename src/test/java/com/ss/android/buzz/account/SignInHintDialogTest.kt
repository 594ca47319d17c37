package com.ss.android.buzz.account

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.login.register.NoSignInApi
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInHintDialogTest {
    @Test
    fun phoneSignUpAsksTheAccountServerForACodeAndShowsItsRefusal() {
        // Set at start by the legacy init service; toasts show on it.
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val helper = EventParamHelper(null, "test")
        val dialog = SignInHintDialog(activity, helper, "launch", R.style.SignInHintDialogTheme, "default", "Sign in", "Save what you like")
            .attachPresenter(activity, helper, "launch")
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // The list of ways in: agree to the terms, then choose the phone.
        dialog.findViewById<CheckBox>(R.id.check_account_login_hint)!!.isChecked = true
        dialog.findViewById<View>(R.id.account_login_phone)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val title = dialog.findViewById<TextView>(R.id.sign_up_text)!!
        assertEquals("Sign in", title.text.toString())

        dialog.findViewById<EditText>(R.id.phone_input)!!.setText("9876543210")
        dialog.findViewById<View>(R.id.account_login_sign_in_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // No code was sent: the code page is not entered, the form stays, the user is not signed in.
        assertNull(dialog.findViewById<View>(R.id.otp_1))
        assertNotNull(dialog.findViewById<View>(R.id.phone_input))
        assertTrue(dialog.isShowing)
        assertFalse(SpipeData.instance().isLogin)
        assertEquals(NoSignInApi.MESSAGE, ShadowToast.getTextOfLatestToast())
        dialog.dismiss()
        assertNull(SignInHintDialog.getCurrent())
    }
}
