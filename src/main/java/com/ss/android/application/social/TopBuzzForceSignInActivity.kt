/*
 * Shows a full-screen sign-in prompt that slides up from the bottom and lists login platforms in a
 * horizontal row and a vertical list. PlatformLayoutHelper builds those entries and receives this
 * activity as its ForceSignInView, so it can close the screen or hide the horizontal row and the
 * "or" text. An underlined "sign up later" link logs an event and closes the prompt. Every close
 * passes through finish, which plays the slide-out animation.
 */
package com.ss.android.application.social

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.app.core.util.LegalTextHelper
import com.ss.android.framework.page.BaseActivity
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.Events.SignUpLaterClickEvent
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.uilib.utils.ViewUtils
import id.co.quavinia.R

class TopBuzzForceSignInActivity : BaseActivity(), View.OnClickListener, ForceSignInView {


    private var horizontalPlatformLayout: LinearLayout? = null
    private var verticalPlatformLayout: LinearLayout? = null
    private var platformLayoutHelper: PlatformLayoutHelper? = null
    private var signUpLaterButton: SSTextView? = null
    private var orText: SSTextView? = null

    override fun getLayoutId(): Int = R.layout.topbuzz_force_sign_activity_layout

    override fun isFullScreen(): Boolean = true

    /**
     * Only the sign-up-later button uses this listener; clicks from other views fall through.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null && viewId == R.id.sign_up_later_btn) {
            EventTracker.sendEvent(SignUpLaterClickEvent())
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        // Paired with the slide-out in finish, so the prompt enters and leaves from the bottom.
        applyTransition(R.anim.card_slide_in_from_bottom, 0)
    }

    override fun initViews() {
        // Set before the helper is built, because the helper is given the same mEventParamHelper.
        mEventParamHelper.put("login_from", "after_launch")

        horizontalPlatformLayout = findViewById(R.id.login_platform_horizontal)
        verticalPlatformLayout = findViewById(R.id.login_platform_vertical)
        signUpLaterButton = findViewById(R.id.sign_up_later_btn)
        signUpLaterButton?.let {
            val text = resources.getString(R.string.sign_up_later)
            val content = SpannableString(text)
            // The underline spans the whole string, so the button looks like a link.
            content.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = content
            it.setOnClickListener(this)
        }

        orText = findViewById(R.id.text_or)

        val context = this
        platformLayoutHelper = PlatformLayoutHelper(context, mEventParamHelper, this)
        platformLayoutHelper?.let {
            // Sizes are converted from dp to pixels. The !! assumes the layout defines both
            // platform containers.
            it.addHorizontalPlatforms(horizontalPlatformLayout!!, ViewUtils.dp2px(context, 8).toInt(), ViewUtils.dp2px(context, 48).toInt())

            it.addVerticalPlatforms(verticalPlatformLayout!!, ViewUtils.dp2px(context, 8).toInt(), true)
        }

        LegalTextHelper.bindLegalText(context, findViewById<View>(R.id.legal_text) as TextView)
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish, so closeSignIn and the sign-up-later
        // click both slide the screen out.
        this.applyTransition(0, R.anim.i18n_slide_out_bottom)
    }

    override fun closeSignIn() {
        this.finish()
    }

    override fun isLoginOptionsVisible(): Boolean {
        // Login options count as visible only while the activity is active.
        return this.isActive()
    }

    override fun hideDividers() {
        ViewUtils.setVisibility(horizontalPlatformLayout, View.GONE)
        ViewUtils.setVisibility(orText, View.GONE)
    }
}
