/*
 * Shows a tip bubble as a popup anchored to a view and takes part in a layer queue kept by
 * ApplicationHolder. tryShow hands the bubble to ApplicationHolder instead of showing it directly,
 * and show() then marks it visible and opens the popup under the anchor. The visible flag is
 * shared by show, tryHide and the popup's dismiss listener. Any dismissal of the popup, whether
 * from hide() or from the popup itself, clears the flag and removes the bubble from
 * ApplicationHolder. An EventBus message can also trigger a hide.
 */
package com.ss.android.guide

import android.content.Context
import android.view.View
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.ss.android.buzz.eventbus.EventMessage
import id.co.quavinia.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 可复用的提示气泡，相关配置通过 [GuideOption] + [CallOfLayerConfig] 指定
 *
 * 气泡里支持文案设置，气泡背景色和文字颜色配置等
 */
class GuideBubble(
    private val context: Context,
    private val anchor: View,
    private val name: String,
    private val option: GuideOption,
    private var showPaths: List<String>,
    private var priority: Int,
    private var showConfig: CallOfLayerConfig,
    private val onClickCallback: (() -> Unit)? = null,
) : GuideDisplay {

    /**
     * The init block reads the colours and arrow direction back from this popup's option.
     */
    private val popupView: GuidePopupWindow = GuidePopupWindow(context, option)

    private var visible: Boolean = false

    init {
        // Every dismissal goes through here, so hide() and hide2() also clear the flag and leave
        // the queue.
        popupView.setOnDismissListener {
            setVisible(false)
            ApplicationHolder.remove(this)
        }

        popupView.getView().setOnClickListener {
            onClickCallback?.invoke()
        }

        val backgroundColor = popupView.getOption().backgroundColor
        // A null colour in the option falls back to the bubble's default tint resource.
        popupView.setTintColor(backgroundColor ?: R.color.guide_bubble_tint)

        val textColor = popupView.getOption().textColor
        popupView.setTextColor(textColor ?: R.color.guide_bubble_text)

        popupView.setArrowDirection(popupView.getOption().arrowDirection)
    }

    override fun getPaths(): List<String> = showPaths

    override fun getPriority(): Int = priority

    override var rule: CallOfLayerConfig
        get() = showConfig
        set(rule) {
            showConfig = rule
        }

    override fun getName(): String = name

    override fun isShowing(): Boolean = visible

    override val isVisible = true

    override val isActive = false

    fun getOnClickCallback() = onClickCallback

    override fun hide() {
        popupView.dismiss()
    }

    // The popup's dismissal releases this layer, so the queue moves on to its next item.
    override fun hide2() {
        hide()
    }

    override fun getOffsetX(): Int {
        val offsets = IntArray(2)
        // getLocationInWindow fills the array with the anchor's window x and y.
        anchor.getLocationInWindow(offsets)
        return offsets[0]
    }

    override fun getOffsetY(): Int {
        val offsets = IntArray(2)
        anchor.getLocationInWindow(offsets)
        // Example: an anchor at y=200 that is 48 high gives 248, which is the anchor's bottom
        // edge.
        return offsets[1] + anchor.height
    }

    override fun show() {
        setVisible(true)
        popupView.show(anchor)
    }

    fun tryShow() {
        ApplicationHolder.show(this)
    }

    /**
     * Delivered on the main thread when an [EventMessage] is posted through EventBus, since hiding
     * goes through the manager and touches the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tryHide(event: EventMessage) = tryHide()

    override fun tryHide() {
        // Unlike hide(), this path leaves the popup as it is and only updates the flag and the
        // queue.
        setVisible(false)
        ApplicationHolder.remove(this)
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }
}
