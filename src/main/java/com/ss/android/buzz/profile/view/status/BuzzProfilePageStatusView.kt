/*
 * A full-page status overlay for the profile screen that switches its progress bar, retry button,
 * banned layout and blocked layout between fixed states. The retry action is read from the
 * presenter at click time, so the presenter may be attached after inflation. setCurrentStatus sets
 * every child's visibility on each call. In the being-blocked state it also rebuilds the blocked
 * text with a tappable help link.
 */
package com.ss.android.buzz.profile.view.status

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.domain.settings.DomainSettings
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import id.co.quavinia.R.id.banned_layout
import id.co.quavinia.R.id.blocked_layout
import id.co.quavinia.R.id.progressbar
import id.co.quavinia.R.id.retry_btn
import id.co.quavinia.R.id.tv_blocked_layout

class BuzzProfilePageStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    var presenter: BuzzProfilePageStatusPresenter? = null

    /**
     * START_STATE and CONTENT_STATE both hide every child, but only CONTENT_STATE also hides the
     * overlay itself.
     */
    enum class Status {
        START_STATE, LOADING_STATE, NO_USER_STATE, BANNED_STATE, ERROR_STATE, CONTENT_STATE, BEING_BLOCKED_STATE
    }

    init {
        // Inflates into this layout; requireViewById throws if one of the expected ids is absent
        // from it.
        inflate(context, R.layout.`is`, this)
        requireViewById<TextView>(retry_btn).setOnClickListener {
            // Does nothing when no presenter is attached or the presenter has no retry action.
            presenter?.retryAction?.invoke()
        }
    }

    // Turns the %s placeholder of the blocked text into a link to the FAQ page
    private fun setupBlockedText() {
        val desc = context.getString(R.string.ec)
        val linkText = context.getString(R.string.eb)
        // The link position is taken from the unformatted string. It matches the formatted one as
        // long as no other placeholder comes before %s. The string must contain %s, since -1 is
        // not a valid span start.
        val urlStart = desc.indexOf("%s")
        val spannableString = SpannableStringBuilder(context.getString(R.string.ec, linkText))
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Keeps the default link styling except the underline; the color comes from the
                // separate ForegroundColorSpan.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // Builds the help URL from the configured host and the global blocked-FAQ id at
                // tap time.
                openUrl(
                    "https://${ServiceFactory.getService(DomainSettings::class.java).getHost()}/hybrid/faq/detail" +
                            "?id=${GlobalState.blockedFaqId}&enter_from=homepage&hide_more_button=1&prevent_back_event=1&append_common=1&need_common_params=true",
                    context
                )
            }
        }
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.gh))
        // For example, %s at index 10 with a 6-character link text gives the span 10 to 16.
        // INCLUSIVE_EXCLUSIVE extends the span only for text inserted at its start.
        spannableString.setSpan(clickableSpan, urlStart, urlStart + linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundColorSpan, urlStart, urlStart + linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        requireViewById<SSTextView>(tv_blocked_layout).apply {
            text = spannableString
            // Without a LinkMovementMethod, the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod()
        }
    }

    fun setCurrentStatus(status: Status) {
        // Each branch sets all four children, so no visibility from an earlier state carries over.
        when (status) {
            Status.START_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.GONE
                requireViewById<TextView>(retry_btn).visibility = View.GONE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.GONE
                requireViewById<LinearLayout>(blocked_layout).visibility = View.GONE
                visibility = View.VISIBLE
            }
            Status.LOADING_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.VISIBLE
                requireViewById<TextView>(retry_btn).visibility = View.GONE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.GONE
                requireViewById<LinearLayout>(blocked_layout).visibility = View.GONE
                visibility = View.VISIBLE
            }
            Status.NO_USER_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.GONE
                requireViewById<TextView>(retry_btn).visibility = View.GONE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.GONE
                // Shows the same blocked layout as BEING_BLOCKED_STATE but does not rebuild its
                // text, so it shows whatever text the layout holds at that point.
                requireViewById<LinearLayout>(blocked_layout).visibility = View.VISIBLE
                visibility = View.VISIBLE
            }
            Status.BANNED_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.GONE
                requireViewById<TextView>(retry_btn).visibility = View.GONE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.VISIBLE
                requireViewById<LinearLayout>(blocked_layout).visibility = View.GONE
                visibility = View.VISIBLE
            }
            Status.ERROR_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.GONE
                requireViewById<TextView>(retry_btn).visibility = View.VISIBLE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.GONE
                requireViewById<LinearLayout>(blocked_layout).visibility = View.GONE
                visibility = View.VISIBLE
            }
            Status.CONTENT_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.GONE
                requireViewById<TextView>(retry_btn).visibility = View.GONE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.GONE
                requireViewById<LinearLayout>(blocked_layout).visibility = View.GONE
                // Hides the whole overlay rather than just its children.
                visibility = View.GONE
            }
            Status.BEING_BLOCKED_STATE -> {
                requireViewById<ProgressBar>(progressbar).visibility = View.GONE
                requireViewById<TextView>(retry_btn).visibility = View.GONE
                requireViewById<RelativeLayout>(banned_layout).visibility = View.GONE
                requireViewById<LinearLayout>(blocked_layout).visibility = View.VISIBLE
                visibility = View.VISIBLE
                // The text is rebuilt on every entry into this state, reading the current FAQ id
                // each time.
                setupBlockedText()
            }
        }
    }

}
