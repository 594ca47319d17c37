package com.ss.android.buzz.privacy.ui.termupdate

import android.app.AlertDialog
import android.content.Context
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.config.LayerRule
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.privacy.model.TermUpdateDialogBusinessData

/**
 * The notice that the terms changed, as a layer over the page on screen: the server's title, text
 * and confirm button. Confirming records [version], so these terms are not shown again; until then
 * the notice comes back at most [maxShowCount] times (0: no limit), [showIntervalMs] apart.
 */
class TermUpdateNoticeDialog private constructor(
    val version: Int,
    private val maxShowCount: Int,
    private val showIntervalMs: Int,
    val data: TermUpdateDialogBusinessData
) : ViewItem {
    private var dialog: AlertDialog? = null

    // Any page: no path listed, reversed.
    override var rule: CallOfLayerConfig = LayerRule(version, false, false, emptyList(), true)

    override fun getName(): String = "term_update_notice"

    override fun getPaths(): List<String> = emptyList()

    /** The layer type that the layer config and its show rules are kept under. */
    override fun getPriority(): Int = LAYER_TYPE

    override val isVisible: Boolean
        get() {
            val prefs = prefs() ?: return true
            val shown = prefs.getInt("count_$version", 0)
            val last = prefs.getLong("last_$version", 0L)
            return (maxShowCount <= 0 || shown < maxShowCount) &&
                System.currentTimeMillis() - last >= showIntervalMs
        }

    override val isActive: Boolean
        get() = dialog?.isShowing == true

    override fun show() {
        val activity = ActivityStack.topActivity
        if (activity == null || activity.isFinishing) {
            ApplicationHolder.remove(this)
            return
        }
        activity.runOnUiThread {
            prefs()?.let {
                it.edit().putInt("count_$version", it.getInt("count_$version", 0) + 1)
                    .putLong("last_$version", System.currentTimeMillis()).apply()
            }
            dialog = AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.content)
                .setCancelable(false)
                .setPositiveButton(data.confirmText) { _, _ ->
                    BuzzSPModel.termUpdateNoticeMaxShowVersion.set(version)
                }
                .setOnDismissListener {
                    dialog = null
                    ApplicationHolder.remove(this)
                }
                .show()
        }
    }

    override fun hide() {
        dialog?.dismiss()
    }

    private fun prefs() = try {
        ApplicationHolder.context.getSharedPreferences("term_update_notice", Context.MODE_PRIVATE)
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    companion object {
        const val LAYER_TYPE = 244

        fun newInstance(
            version: Int,
            maxShowCount: Int,
            showIntervalMs: Int,
            data: TermUpdateDialogBusinessData
        ): TermUpdateNoticeDialog = TermUpdateNoticeDialog(version, maxShowCount, showIntervalMs, data)
    }
}
