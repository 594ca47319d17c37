package com.ss.android.application.social

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * Fills a sign-in page with its ways to sign in: the providers (Google, Facebook) as a row of
 * square buttons, phone and e-mail as a column of buttons. A tap starts the app's sign-in (the
 * sign-in dialog) with the platform as its position; once a user is signed in and the page still
 * shows its options, the page is closed.
 */
class PlatformLayoutHelper(
    private val context: Context,
    private val eventParamHelper: EventParamHelper,
    private val view: ForceSignInView
) {
    private val horizontalPlatforms = listOf(
        "google" to R.string.force_sign_in_google,
        "facebook" to R.string.force_sign_in_facebook
    )
    private val verticalPlatforms = listOf(
        "phone" to R.string.buzz_account_sign_up_with_phone,
        "email" to R.string.buzz_account_login_email
    )

    fun addHorizontalPlatforms(layout: LinearLayout, margin: Int, size: Int) {
        layout.orientation = LinearLayout.HORIZONTAL
        horizontalPlatforms.forEachIndexed { index, (platform, text) ->
            val params = LinearLayout.LayoutParams(size, size)
            if (index > 0) params.marginStart = margin
            layout.addView(platformButton(platform, text), params)
        }
        if (horizontalPlatforms.isEmpty()) view.hideDividers()
    }

    fun addVerticalPlatforms(layout: LinearLayout, margin: Int, matchParent: Boolean) {
        layout.orientation = LinearLayout.VERTICAL
        verticalPlatforms.forEachIndexed { index, (platform, text) ->
            val width = if (matchParent) LinearLayout.LayoutParams.MATCH_PARENT else LinearLayout.LayoutParams.WRAP_CONTENT
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (index > 0) params.topMargin = margin
            layout.addView(platformButton(platform, text), params)
        }
    }

    private fun platformButton(platform: String, text: Int): View = Button(context).apply {
        setText(text)
        tag = platform
        setOnClickListener { signIn(platform) }
    }

    private fun signIn(platform: String) {
        eventParamHelper.put("login_platform", platform)
        AccountServiceHolder.accountService.doAfterLogin(context as? FragmentActivity, "force_sign_in", platform) { signedIn ->
            if (signedIn && view.isLoginOptionsVisible()) view.closeSignIn()
        }
    }
}
