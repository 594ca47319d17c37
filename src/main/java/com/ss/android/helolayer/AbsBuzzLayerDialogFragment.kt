package com.ss.android.helolayer

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.ss.android.uilib.base.page.AbsDialogFragment

/**
 * A full-screen dialog shown through the layer queue (ApplicationHolder): layerItem is its entry
 * there. The queue shows the dialog when its turn comes on one of its pages, and the entry leaves
 * the queue when the dialog is dismissed. Subclasses give the layout, name, pages, priority and
 * rule, and bind their views in initView.
 */
abstract class AbsBuzzLayerDialogFragment : AbsDialogFragment() {
    abstract val priority: Int

    open val pageNames: List<String>
        get() = emptyList()

    open val paths: List<String>
        get() = pageNames

    open val layoutRes: Int
        get() = 0

    open val isDismissOnOutsideTouch: Boolean
        get() = true

    /**
     * False keeps the dialog waiting in the queue.
     */
    open val isValid: Boolean
        get() = true

    open var config: CallOfLayerConfig = DefaultLayerRule()

    open var rule: CallOfLayerConfig
        get() = config
        set(value) {
            config = value
        }

    open fun getDialogName(): String = javaClass.simpleName

    open fun getLayoutId(): Int = layoutRes

    open fun isDismissible(): Boolean = isDismissOnOutsideTouch

    abstract fun initView(view: View)

    /**
     * The dialog as the layer queue sees it. (A Fragment can't be a ViewItem itself: its final
     * isVisible() clashes with ViewItem.isVisible.)
     */
    val layerItem: ViewItem = object : ViewItem {
        override fun getName(): String = getDialogName()

        override fun getPaths(): List<String> = paths

        override fun getPriority(): Int = priority

        override var rule: CallOfLayerConfig
            get() = this@AbsBuzzLayerDialogFragment.rule
            set(value) {
                this@AbsBuzzLayerDialogFragment.rule = value
            }

        override val isVisible: Boolean
            get() = isValid

        override fun show() = showOnPage()

        override fun hide() = dismissAllowingStateLoss()
    }

    /**
     * Shown on the current page's fragment manager; without one (or when showing fails) the
     * dialog waits in the queue for the next chance.
     */
    private fun showOnPage() {
        val fragmentManager = FragmentManagerHolder.fragmentManager
        if (fragmentManager == null || fragmentManager.isDestroyed) {
            ApplicationHolder.fallback(layerItem)
            return
        }
        try {
            show(fragmentManager, getDialogName())
        } catch (e: Exception) {
            ApplicationHolder.fallback(layerItem)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(isDismissible())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ApplicationHolder.remove(layerItem)
    }

    /**
     * The queue's defaults: no forced show, counted against the show limit, on the dialog's own
     * paths.
     */
    private class DefaultLayerRule : CallOfLayerConfig {
        override fun isForceShow(): Boolean = false

        override fun isIgnoreMaxShowNumber(): Boolean = false

        override fun isShowPathsReverse(): Boolean = false

        override fun getShowPaths(): List<String> = emptyList()

        override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
    }
}
