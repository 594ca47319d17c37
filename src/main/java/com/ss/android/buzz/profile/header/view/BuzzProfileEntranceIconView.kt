/*
 * Shows one profile entrance icon with its label and either a delayed tooltip or a red badge, and
 * routes its clicks. bind stores the helper, sets the image and text, sends a show event, cancels
 * any pending tip, then refreshBadge picks tip, badge or neither. The tooltip is created in a
 * coroutine on the main dispatcher after one second, and only if the icon is still fully visible
 * and the activity is not finishing. A click either calls the more action or opens the model's URL
 * through navigate, which also clears badges and marks the model read.
 */
package com.ss.android.buzz.profile.header.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.send
import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.buzz.profile.helper.ProfileIconHelper
import com.ss.android.buzz.profile.statistics.ProfileHomepageEvents
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.guide.ArrowDirection
import com.ss.android.guide.GuideDisplay
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.isViewFullyVisible
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuzzProfileEntranceIconView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var model: BuzzProfileIconModel? = null
    /**
     * Set on bind and read by navigate to fill the statistics bundle; before the first bind,
     * openUrl gets a null bundle.
     */
    private var helper: EventParamHelper? = null
    /**
     * Kept so that a click, or a second showTip, can hide the tooltip that is up.
     */
    private var tooltip: GuideDisplay? = null
    /**
     * The pending delayed-tip coroutine; it is cancelled on detach, on rebind and before each
     * showTip, so at most one is pending.
     */
    private var tipJob: Job? = null

    init {
        inflate(context, R.layout.jh, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // GlobalScope does not follow the view's lifecycle, so without this cancel a tooltip could
        // be created after the view has left the window.
        tipJob?.cancel()
    }

    /**
     * A tip takes priority over a badge. A null redPoint counts as no badge, so the badge is
     * hidden.
     */
    private fun refreshBadge(model: BuzzProfileIconModel) {
        if (model.canShowTip) {
            showTip(model)
        } else {
            val canShowBadge = model.redPoint?.canShowBadge ?: false
            if (canShowBadge) {
                showBadge(model)
            } else {
                findViewById<SSTextView>(R.id.badge)?.isVisible = false
            }
        }
    }

    /**
     * Display red badge
     */
    private fun showBadge(model: BuzzProfileIconModel) {
        // Sent on every call, so each rebind that shows the badge logs again.
        ProfileHomepageEvents.RedDotShowEvent(
            position = model.iconName
        ).send()
        findViewById<SSTextView>(R.id.badge)?.isVisible = true
    }

    /**
     * The view must be fully visible, and its top y in the window must be below the extended
     * bound; if the screen were 2000 px and pq 10 px, y would have to be under 2030.
     */
    private fun isViewVisible(view: View): Boolean {
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        if (!view.isViewFullyVisible()) {
            return false
        }
        // The allowed area is extended by three times R.dimen.pq
        return xy[1] < DimenUtils.getScreenHeight(context) + resources.getDimensionPixelSize(R.dimen.pq) * 3
    }

    /**
     * Display tip
     */
    private fun showTip(model: BuzzProfileIconModel) {
        val icon = findViewById<SSImageView>(R.id.icon) ?: return
        tipJob?.cancel()
        // hide tooltip
        if (tooltip?.isShowing() == true) {
            tooltip?.tryHide()
            return
        }
        tipJob = GlobalScope.launch(ThreadPools.mainDispatcher()) {
            // delay 1s
            delay(1000)
            // Checked again after the delay, because the icon may have scrolled away.
            if (!isViewVisible(icon)) return@launch
            val context = this@BuzzProfileEntranceIconView.context
            // A context that is not an Activity passes this check.
            if ((context as? Activity)?.isFinishing == true) return@launch
            tooltip = ProfileIconHelper.createTipGuide(
                context = context,
                data = model,
                anchorView = icon,
                titleArrowDirection = ArrowDirection.DOWN,
                baseLineOffset = -DimenUtils.dpToPx(2).toInt()
            )

            tooltip?.show()

            ProfileHomepageEvents.BubbleShowEvent(
                position = model.iconName
            ).send()
            // The impression is recorded off the main thread, and the coroutine resumes on main
            // afterwards.
            withContext(ThreadPools.ioContext()) {
                ProfileIconHelper.recordImpression(model)
            }
        }
    }

    private fun navigate(model: BuzzProfileIconModel) {
        // Both badge views are cleared whichever one was shown.
        findViewById<SSTextView>(R.id.badge)?.isVisible = false
        findViewById<SSTextView>(R.id.badge_with_text)?.isVisible = false

        tooltip?.tryHide()

        val url = model.url
        // For creator_center, the current creator level is appended as a query parameter, and any
        // existing query stays. A null or empty URL opens nothing.
        if (model.iconName == "creator_center") {
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter(
                        "creator_level",
                        "${BuzzSettings.creatorLevel.getValue()}"
                    )
                    .toString()
                openUrl(
                    uri,
                    context,
                    helper?.let { StatisticBundleHelper.fillBundle(Bundle(), it) }
                )
            }
        } else {
            // For other icons, a null URL is passed on as an empty string.
            openUrl(
                url ?: "",
                context,
                helper?.let { StatisticBundleHelper.fillBundle(Bundle(), it) }
            )
        }

        // Runs after either branch, even when nothing was opened.
        ProfileIconHelper.markRead(model)
    }

    fun bind(
        data: BuzzProfileIconModel,
        helper: EventParamHelper,
        moreClickAction: () -> Unit
    ) {
        model = data
        this.helper = helper

        // A positive resource id wins; zero or a negative id falls back to loading iconImage.
        if (data.iconResId > 0) {
            findViewById<SSImageView>(R.id.icon)?.setImageResource(data.iconResId)
        } else {
            findViewById<SSImageView>(R.id.icon)?.load(data.iconImage)
        }

        findViewById<SSTextView>(R.id.text)?.apply {
            text = data.iconText
        }

        // Sent on each bind, so a recycled view sends it again.
        ProfileHomepageEvents.PortalShowEvent(position = data.iconName).send()

        // Stops a tip scheduled for the previous model from appearing over this one.
        tipJob?.cancel()
        refreshBadge(data)

        // A new listener that captures the current data replaces the old one on every bind; the
        // debounce drops rapid repeat clicks.
        setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                view?.let {
                    ProfileHomepageEvents.PortalClickEvent(
                        position = data.iconName,
                        url = data.url
                    ).send()
                    // An iconId of -1 is handed to the caller's callback instead of opening a URL.
                    if (data.iconId == -1) {
                        moreClickAction.invoke()
                    } else {
                        navigate(data)
                    }
                }
            }
        })
    }
}
