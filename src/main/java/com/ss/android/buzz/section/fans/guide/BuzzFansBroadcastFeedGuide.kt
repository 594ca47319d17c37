/*
 * Shows a one-time tip popup next to an anchor view, as a layered item on the two listed pages,
 * which ApplicationHolder coordinates. show() passes any dismissCallback to the popup and starts
 * the delayed popup. It then stores the persisted flag and sends a show event, so isVisible
 * becomes false from then on. When the popup finishes, the item reports itself hidden, and hide()
 * dismisses the popup only if it is still showing.
 */
package com.ss.android.buzz.section.fans.guide

import android.content.Context
import android.view.View
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R

class BuzzFansBroadcastFeedGuide(context: Context,
                                 private val anchorView: View): ViewItem {
  override fun getPaths() = listOf("PopularFeedFragment", "ProfileFragment")
  override fun getPriority() = 117
  override var rule: CallOfLayerConfig = FansGuideDisplayConfig()
  override fun getName() = "BuzzFansBroadcastFeedGuide"
  val tipPopup = FansGuideTipPopup(context)
  /**
   * Read only inside show(), so it must be assigned before show() to reach the popup.
   */
  var dismissCallback: (() -> Unit)? = null

  init {
    tipPopup.setTipText(context.getString(R.string.i8))
  }
  /**
   * Becomes false once show() has stored true, so the item stays eligible only until its first
   * show.
   */
  override val isVisible: Boolean
    get() = !BuzzSettings.hasShowFeedFansBroadcastTips.getValue()

  /**
   * A tap on the tip closes it and runs onClick.
   */
  fun setGuideClick(onClick: () -> Unit) {
    // If the popup has no content view yet, no listener is attached and the click does nothing.
    tipPopup.contentView?.setOnClickListener {
      tipPopup.dismiss()
      onClick()
    }
  }

  override fun show() {
    dismissCallback?.let {
      tipPopup.setDismissCallback(it)
    }
    registerDismissHandler()
    // Stored right away, while the popup itself appears only after its one-second delay.
    BuzzSettings.hasShowFeedFansBroadcastTips.setValue(true)
    EventDispatcher.sendEvent(BuzzEvents.BroadcastInsightsTipsShow())
  }

  // Shows the tip and reports this item once the popup is done.
  private fun registerDismissHandler() {
    tipPopup.callSuperShow(anchorView) {
      ApplicationHolder.onItemHidden(this)
    }
  }

  override fun hide() {
    if (tipPopup.isShowing) {
      try {
        tipPopup.dismiss()
      } catch (e1: Exception) {
        ErrorReporter.report(e1)
      }
    }
  }

  /**
   * With shown false the item is not forced to display, and with enabled true it ignores the
   * maximum show number. The other settings come from the interface defaults.
   */
  class FansGuideDisplayConfig : CallOfLayerConfig {
    var shown: Boolean = false
    var enabled: Boolean = true

    override fun isForceShow(): Boolean = shown

    override fun isIgnoreMaxShowNumber(): Boolean = enabled

    override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

    override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

    override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
  }
}
