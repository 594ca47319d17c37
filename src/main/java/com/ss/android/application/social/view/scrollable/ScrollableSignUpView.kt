/*
 * Shows the sign-in choices as one page and hands each tap on a choice row to a single callback,
 * along with that row's platform name. The platforms map ties each row's view id to the name
 * passed on, and it drives both the click wiring and the enabling. The close button calls whatever
 * dismiss callback was set last.
 */
package com.ss.android.application.social.view.scrollable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.social.view.FeedbackClickListener
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

/**
 * The full-page list of ways to sign in (phone, email, Google, Facebook) under the user agreement
 * check box; each row reports its platform id.
 */
class ScrollableSignUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Keys are view ids in buzz_sign_up_scrollable. A tap on the email row, for example, calls the
     * action with "email".
     */
    private val platforms = mapOf(
        R.id.account_login_phone to "phone",
        R.id.account_login_email to "email",
        R.id.account_login_google to "google",
        R.id.account_login_fb to "facebook"
    )
    private var dismissListener: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.buzz_sign_up_scrollable, this)
        requireViewById<View>(R.id.close_btn).setOnClickListener { dismissListener?.invoke() }
    }

    /**
     * Sets one debounced listener per row and replaces earlier ones, so calling it again rebinds
     * every row to the new action.
     */
    fun setOnPlatformClickListener(action: (String) -> Unit) {
        platforms.forEach { (id: Int, platform: String) ->
            requireViewById<View>(id).setOnClickListener(object : DebouncedClickListener() {
                override fun doClick(v: View?) {
                    action(platform)
                }
            })
        }
    }

    fun setInputsEnabled(enabled: Boolean) {
        platforms.keys.forEach { id -> requireViewById<View>(id).isEnabled = enabled }
    }

    /**
     * Covers only the phone row, unlike setInputsEnabled, which covers all four.
     */
    fun setSignUpEnabled(enabled: Boolean) {
        requireViewById<View>(R.id.account_login_phone).isEnabled = enabled
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        requireViewById<TextView>(R.id.feedback_text).setOnClickListener(FeedbackClickListener(action))
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
