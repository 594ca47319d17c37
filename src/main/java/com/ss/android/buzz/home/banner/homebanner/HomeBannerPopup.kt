/*
 * Shows a guide popup next to a banner view and takes it down again. tryShow passes the item to
 * ApplicationHolder instead of displaying it. show() then registers on EventBus and opens the
 * GuidePopupWindow at the anchor. Three things lead to tryHide: a popup click, an anchor scrolled
 * off screen, or any posted EventMessage. tryHide dismisses the window, unregisters and removes
 * the item from ApplicationHolder, so show and tryHide bracket the EventBus registration.
 */
package com.ss.android.buzz.home.banner.homebanner

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.ss.android.buzz.eventbus.EventMessage
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.guide.GuideOption
import com.ss.android.guide.GuidePopupWindow
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Guide popup anchored to a home banner view.
 */
class HomeBannerPopup(
    context: Activity,
    private val anchor: View,
    private val mEventParamHelper: EventParamHelper,
    private val name: String,
    private val option: GuideOption,
    val click: () -> Unit,
) : ViewItem {

    class PopupConfig : CallOfLayerConfig {
        var maxShowTimes: Int = 1000000

        override fun isForceShow() = false

        override fun isIgnoreMaxShowNumber() = false
    }

    override fun getName(): String = name

    override fun getPriority(): Int = 227

    override fun getPaths(): List<String> = listOf("PopularFeedFragment")

    override var rule: CallOfLayerConfig = PopupConfig()

    private val popup: GuidePopupWindow

    init {
        popup = GuidePopupWindow(context, option).apply {
            setOnClick {
                this@HomeBannerPopup.click()
                tryHide()
            }
            // Colors from the option take precedence; R.color.mq and R.color.mr apply only when
            // the option leaves them null.
            setTintColor(option.backgroundColor ?: R.color.mq)
            setTextColor(option.textColor ?: R.color.mr)
            setArrowDirection(option.arrowDirection)
        }
    }

    fun tryShow() {
        ApplicationHolder.show(this)
    }

    override fun hide() = Unit

    override fun show() {
        // EventBus rejects registering the same subscriber twice, so a repeated show() checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        popup.show(anchor)
    }

    override val isVisible: Boolean
        get() = true

    /**
     * Move the popup along with the anchor, or hide it once the anchor is scrolled off screen
     */
    fun hideIfOffscreen() {
        if (!popup.isShowing) return

        val r = Rect()
        anchor.getGlobalVisibleRect(r)
        // Only the bottom edge is checked. A visible rect ending at y=120 keeps the popup
        // following the anchor, while a bottom of 0 or less hides it.
        if (r.bottom > 0) {
            popup.updateAnchor(anchor)
        } else {
            tryHide()
        }
    }

    /**
     * Dismiss the popup
     */
    fun dismissPopup() {
        try {
            popup.dismiss()
        } catch (e: Exception) {
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hide the popup
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tryHide(event: EventMessage? = null) {
        dismissPopup()
        ApplicationHolder.remove(this)
    }
}
