/*
 * Decides when a tip pointing at a topic background may appear, and drives its popup through the
 * layer framework. showIfEligible checks the layer rule found by configId against the stored time
 * of the last request. If the check passes, it asks ApplicationHolder to show this item and
 * records the current time. show() gives dismissIfShowing to the popup as its after-show callback;
 * dismissIfShowing closes the popup and marks the item shown. checkAnchorVisibility also closes it
 * once the anchor is hidden, detached or scrolled out.
 */
package com.ss.android.buzz.section.head.topicbackground

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.view.LayerViewItem
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.ss.android.buzz.BuzzSPModel

class TopicBackgroundGuide(context: Context, anchor: View) : LayerViewItem {
    /**
     * Serves both as the priority reported to the layer framework and as the layer id that
     * shouldShowGuide looks up.
     */
    private val configId = 234
    private val feedFragmentNames = listOf(
        "PopularFeedFragment",
        "NearbyFeedFragment",
        "FollowFeedFragment"
    )

    private val anchorView = anchor
    /**
     * Starts as a local GuideConfig and is replaced by whatever setRule receives.
     */
    private var config: CallOfLayerConfig = GuideConfig()
    private val popup = TopicBackgroundPopup(context, -2, -2)
    private val visibleRect = Rect()

    class GuideConfig : CallOfLayerConfig {
        var maxCount = 1000000
        var hasShown = false
        var forceShow = false

        override fun getMaxShowTimes(): Int = maxCount

        override fun isForceShow(): Boolean = forceShow

        override fun isIgnoreMaxShowNumber(): Boolean = hasShown
    }

    override fun getName(): String {
        return "TopicBackgroundGuide"
    }

    override fun getPaths(): List<String> {
        return feedFragmentNames
    }

    override fun getPriority(): Int {
        return configId
    }

    override fun getRule(): CallOfLayerConfig {
        return config
    }

    override fun setRule(config: CallOfLayerConfig) {
        this.config = config
    }

    override fun isVisible(): Boolean {
        // getLocalVisibleRect returns false when no part of the anchor is visible, for example
        // when a scrolled parent clips it away.
        return anchorView.visibility == View.VISIBLE && anchorView.isShown && anchorView.getLocalVisibleRect(Rect())
    }

    override fun show() {
        popup.showAtAnchor(anchorView) { dismissIfShowing() }
    }

    override fun hide() {
    }

    fun dismissIfShowing() {
        if (popup.isShowing) {
            try {
                popup.dismiss()
                // Reached only when dismiss() did not throw.
                ApplicationHolder.markShown(this)
            } catch (e: Exception) {
            }
        }
    }

    private fun shouldShowGuide(): Boolean {
        val config = LayerConfigManager.findRuleByLayerId(configId)?.config ?: return false
        // A missing rule timestamp counts as 0. For example, with now 10000, rule timestamp 3000
        // and stored value 5000, 7000 > 5000, so the guide may show.
        return System.currentTimeMillis() - (config.timestamp ?: 0L) > BuzzSPModel.lastTopicBackgroundGuideTimeStamp.value
    }

    fun showIfEligible() {
        if (shouldShowGuide()) {
            ApplicationHolder.shouldShow(this)
            BuzzSPModel.lastTopicBackgroundGuideTimeStamp.value = System.currentTimeMillis()
        }
    }

    fun checkAnchorVisibility() {
        if (anchorView.visibility != View.VISIBLE || anchorView.parent == null || !anchorView.isShown) {
            dismissIfShowing()
            return
        }
        val isStillVisible = anchorView.getLocalVisibleRect(visibleRect)
        if (!isStillVisible && popup.isShowing) {
            dismissIfShowing()
        }
    }
}
