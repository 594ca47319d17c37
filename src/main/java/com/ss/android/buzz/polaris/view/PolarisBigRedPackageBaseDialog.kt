/*
 * A red-packet dialog that a layer queue shows on the fragments listed in allowedFragments. It
 * fills its texts from a red-packet copy held in PolarisRedPacketHolder. It can also take a style,
 * title and url from a layer config entry looked up by layer id 213. The queue sees the dialog
 * through layerItem, which forwards name, paths, priority, rule, show and hide to the dialog's own
 * members. onCreate must find a copy in the holder or the dialog dismisses; bindView then fills
 * the views and wires the close and claim clicks, and dismiss clears the holder and tells the
 * queue the layer is gone.
 */
package com.ss.android.buzz.polaris.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.config.ConfigEntry
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.view.FragmentShowHelper
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.ug.sdk.luckycat.api.callback.IOnReward
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.polaris.PolarisLogger
import com.ss.android.buzz.polaris.activity.RedPacketGuideActivity
import com.ss.android.buzz.polaris.event.LuckyRewardEvents.LuckyRewardWindowClickEvent
import com.ss.android.buzz.polaris.event.LuckyRewardEvents.LuckyRewardWindowShowEvent
import com.ss.android.buzz.polaris.model.PolarisRedPacketHolder
import com.ss.android.buzz.polaris.model.RedPacketCopy
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.parseJsonObject
import id.co.quavinia.R
import org.json.JSONObject

abstract class PolarisBigRedPackageBaseDialog : BuzzDialogFragment() {
    /**
     * Fragment class names on which the layer may appear; handed to the queue through getPaths and
     * layerItem.
     */
    private val allowedFragments =
        listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment", "DetailContentFragment", "NotificationFragment", "ProfileFragment")
    /**
     * Used both as the queue priority and as the layer id that getLayerConfig looks up, so
     * changing it changes both.
     */
    fun getPriority() = 213
    val canShow: Boolean
        get() = true

    /**
     * Defaults to a LayerDisplayRule with both flags false, so the layer is neither forced nor
     * exempt from the show limit; the queue may replace it through layerItem.rule.
     */
    var rule: CallOfLayerConfig = LayerDisplayRule()
    fun getPaths(): List<String> = allowedFragments

    fun getName(): String = "PolarisBigRedPackageBaseDialog"

    /**
     * The dialog as the layer queue sees it. (A Fragment can't be a ViewItem itself: its final
     * isVisible() clashes with ViewItem.isVisible.)
     */
    val layerItem: ViewItem = object : ViewItem {
        override fun getName(): String = this@PolarisBigRedPackageBaseDialog.getName()

        override fun getPaths(): List<String> = this@PolarisBigRedPackageBaseDialog.getPaths()

        override fun getPriority(): Int = this@PolarisBigRedPackageBaseDialog.getPriority()

        override var rule: CallOfLayerConfig
            get() = this@PolarisBigRedPackageBaseDialog.rule
            set(value) {
                this@PolarisBigRedPackageBaseDialog.rule = value
            }

        override fun show() = this@PolarisBigRedPackageBaseDialog.show()

        override fun hide() = this@PolarisBigRedPackageBaseDialog.hide()
    }

    private fun postShowEvent() {
        EventDispatcher.sendEvent(LuckyRewardWindowShowEvent())
    }

    /**
     * The show event is sent only from the helper's callback, not directly by this method.
     */
    fun show() {
        FragmentShowHelper.showFragment(this) {
            postShowEvent()
        }
    }

    fun hide() {
    }

    /**
     * Clearing the holder means a later dialog dismisses itself in onCreate until a new copy is
     * set; onLayerDismiss lets the queue move on to the next layer.
     */
    override fun dismiss() {
        super.dismiss()
        PolarisRedPacketHolder.copy = null
        ApplicationHolder.onLayerDismiss(layerItem)
    }

    private fun getLayerConfig(): ConfigEntry? =
        LayerConfigManager.findRuleByLayerId(getPriority())

    private var redPacket: RedPacketCopy? = null


    /**
     * Picks the layout from the config's style field: exactly "mother_day" gives R.layout.a08,
     * while a missing config, a missing style or any other value gives R.layout.a09.
     */
    override fun getLayoutId(): Int =
        getLayerConfig()?.value?.toString()?.parseJsonObject()?.optString("style").let {
            if (!it.isNullOrEmpty() && it == "mother_day") R.layout.a08 else R.layout.a09
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The copy is read once here; bindView uses this field, so later changes to the holder
        // don't reach an open dialog.
        redPacket = PolarisRedPacketHolder.copy

        // Without a copy there is nothing to show, so the dialog dismisses before binding.
        if (redPacket == null) dismiss()
    }

    private fun trackAction(action: String) {
        // Login state is sent as 1 or 0 together with the action name.
        val logedIn: Int = if (SpipeData.instance().isLogin) 1 else 0
        EventDispatcher.sendEvent(
            LuckyRewardWindowClickEvent(
                logedIn,
                action
            )
        )
    }

    override fun bindView(view: View) {
        val redPacketCopy = redPacket
        val layerConfig = getLayerConfig()

        requireView().apply {
            // A null or blank title falls back to the string resource; the other texts fall back
            // to an empty string.
            requireViewById<TextView>(R.id.polaris_red_package_title).text = redPacketCopy?.titleContent?.takeIf { it.isNotBlank() } ?: resources.getText(R.string.abf)
            requireViewById<TextView>(R.id.polaris_earnings_text).text = redPacketCopy?.middleContent ?: ""
            requireViewById<TextView>(R.id.prefix_text).text = redPacketCopy?.middleContPrefix ?: ""
            // The size is parsed as a float: "40" gives 40, while an absent value or an unparsable
            // one such as "big" gives 57.
            val fontSize = redPacketCopy?.middleContSize?.let {
                try {
                    it.toFloat()
                } catch (t: Exception) {
                    57.0f
                }
            } ?: 57.0f
            // TextView.setTextSize(float) reads the value in sp units.
            if (this@PolarisBigRedPackageBaseDialog.context != null) requireViewById<TextView>(R.id.polaris_earnings_text).textSize =fontSize
            requireViewById<TextView>(R.id.polaris_click_button).text = redPacketCopy?.buttonContent ?: ""

            // A failure while tracking the close must not stop the dismiss, hence the empty catch.
            requireViewById<SSImageView>(R.id.polaris_red_package_dialog_cancel).setOnClickListener {
                try {
                    trackAction("close")
                } catch (t: Throwable) {}
                dismiss()
            }
        }
        layerConfig?.let {
            // The config value is parsed again for each field; a missing key yields an empty
            // string.
            val url = it.value?.toString()?.parseJsonObject()?.optString("url")
            val title = it.value?.toString()?.parseJsonObject()?.optString("title")
            val style = it.value?.toString()?.parseJsonObject()?.optString("style")
            // The configured title replaces the copy's title only when both title and style are
            // non-empty.
            if (!title.isNullOrEmpty() && !style.isNullOrEmpty()) {
                requireView().apply {
                    requireViewById<TextView>(R.id.polaris_red_package_title).text = title
                }
            }
            // Both branches bind the claim click and then call onPostBind; without a config the
            // guide later opens with null url and style.
            bindRedPacketClick(url, style)
            onPostBind()
        } ?: run {
            bindRedPacketClick()
            onPostBind()
        }
    }

    /**
     * Starts the guide from the current activity, if there is one; if starting throws, the error
     * is reported and the logging step is skipped.
     */
    private fun openRedPacketGuide(url: String?, style: String?) {
        try {
            AppData.inst().currentActivity?.let {
                val intent =
                    Intent(AppData.inst().currentActivity, RedPacketGuideActivity::class.java)
                intent.putExtra("from", "feed")
                intent.putExtra("ugEntranceUrl", url)
                intent.putExtra("style", style)
                it.startActivity(intent)
            }
        } catch (t: Throwable) {
            ErrorReporter.report(t)
            return
        }

        try {
            JSONObject().apply {
                // Logs the process name and current activity after the start attempt; any logging
                // error is ignored.
                put("process", AppIntentFactory.getProcessName(AppData.inst().currentActivity))
                put("cur_activity", AppData.inst().currentActivity.toString())
            }.run {
                ServiceFactory.getService(
                        PolarisLogger::class.java
                    ).logEvent(
                        "rd_polaris_start_redpacket_activity", this
                    )
            }
        } catch (t: Throwable) {}
    }

    /**
     * Hook for subclasses, called at the end of bindView after texts and clicks are set.
     */
    open fun onPostBind() {}

    private fun bindRedPacketClick(url: String? = null, style: String? = null) {
        requireView()
            .run {
                requireViewById<RoundCornerImageView>(R.id.polaris_red_package_dialog_view)
                    .setOnClickListener {
                        trackAction("get_money")
                        // Claiming goes through the login gate; success opens the guide and then
                        // dismisses, failure only dismisses, so the dialog closes either way.
                        PolarisTaskManager.requireLogin(
                            activity as Activity,
                            "z_lucky_reward",
                            object :
                                IOnReward {
                                override fun onSuccess() {
                                    openRedPacketGuide(url, style)
                                    dismiss()
                                }

                                override fun onFailed(code: Int, msg: String?) {
                                    dismiss()
                                }
                            })
                    }
            }
    }

    /**
     * enabled maps to forced show and repeatable to ignoring the max show count; the other three
     * members use the interface defaults.
     */
    class LayerDisplayRule : CallOfLayerConfig {
        var repeatable = false
        var enabled = false

        override fun isForceShow(): Boolean {
            return enabled
        }

        override fun isIgnoreMaxShowNumber(): Boolean {
            return repeatable
        }

        override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

        override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

        override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)

    }

    companion object
}
