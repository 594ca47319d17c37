/*
 * Runs a bottom panel for choosing how to sign in, with its slide-up and slide-down animations.
 * The panel starts invisible. playShowAnimation moves it below its place and slides it up, and
 * hideWithCallback slides it down before calling back. Taps outside the panel and on the close
 * button both go to the dismiss callback. bindPresenter wires the Google and Facebook rows
 * straight to the presenter.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.social.view.FeedbackClickListener
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

/**
 * The sign-in panel that slides up over the lower half of the page: a title, "sign up with phone"
 * and the platforms (Google, Facebook); tapping outside the panel closes it.
 */
class BuzzSignUpViewHalfScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val panel: View
    private var dismissListener: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.buzz_sign_up_half_screen, this)
        // Found once and kept, because both animations move this same view.
        panel = requireViewById(R.id.half_screen_panel)
        // Hidden until playShowAnimation slides it up.
        panel.visibility = View.INVISIBLE
        requireViewById<View>(R.id.half_screen_outside).setOnClickListener { dismissListener?.invoke() }
        requireViewById<View>(R.id.close_btn).setOnClickListener { dismissListener?.invoke() }
    }

    fun setGuideTitle(title: String) {
        requireViewById<TextView>(R.id.sign_up_text).text = title
    }

    fun setInputsEnabled(enabled: Boolean) {
        requireViewById<View>(R.id.sign_up_with_phone).isEnabled = enabled
        requireViewById<View>(R.id.account_login_google).isEnabled = enabled
        requireViewById<View>(R.id.account_login_fb).isEnabled = enabled
    }

    fun setOnSignUpWithPhoneClickListener(action: () -> Unit) {
        requireViewById<View>(R.id.sign_up_with_phone).setOnClickListener(object : DebouncedClickListener() {
            override fun doClick(v: View?) {
                action()
            }
        })
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        requireViewById<TextView>(R.id.feedback_text).setOnClickListener(FeedbackClickListener(action))
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun bindPresenter(presenter: RegisterContract.LoginPresenter) {
        // These are plain click listeners, not debounced like the phone row. Each tap asks the
        // presenter to log in with that platform's name.
        requireViewById<View>(R.id.account_login_google).setOnClickListener { presenter.loginWithPlatform("google") }
        requireViewById<View>(R.id.account_login_fb).setOnClickListener { presenter.loginWithPlatform("facebook") }
    }

    fun playShowAnimation() {
        // The panel starts one panel height below its place, or 1 pixel down when it has no height
        // yet. A 600-pixel panel, for example, starts 600 down and slides to 0 over 300 ms.
        panel.translationY = panel.height.toFloat().coerceAtLeast(1f) * 1f
        panel.visibility = View.VISIBLE
        panel.animate().translationY(0f).setDuration(ANIMATION_MS).start()
    }

    /**
     * Slides the panel down, then calls back.
     */
    fun hideWithCallback(callback: () -> Unit) {
        // A panel that was never shown has nothing to slide away, so the callback runs at once.
        if (panel.visibility != View.VISIBLE) {
            callback()
            return
        }
        panel.animate().translationY(panel.height.toFloat()).setDuration(ANIMATION_MS)
            .withEndAction { callback() }
            .start()
    }

    companion object {
        private const val ANIMATION_MS = 300L
    }
}
