/*
 * A base dialog for service satisfaction surveys that joins a layer queue: each instance exposes
 * layerItem, whose callbacks delegate to the subclass's name, priority and visibility check. When
 * the queue shows it, the dialog inflates its layout. On the UI dispatcher it then builds a web
 * fragment from the layer config that matches priority, with the config read on the IO pool, and
 * places that fragment in the browser container. Destroying the dialog unregisters layerItem from
 * ApplicationHolder.
 */
package com.ss.android.buzz.feedback.servicesatisfy

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.view.FragmentShowHelper
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonSyntaxException
import com.ss.android.application.app.feedback.model.FeedbackConfig
import com.ss.android.buzz.WebNavigator
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BuzzServiceSatisfyDialogFragment : BuzzDialogFragment() {
    /**
     * Single path tag returned by getPaths for the queue.
     */
    private val layerTags: List<String> = listOf("any")
    /**
     * Layer rule, read and replaced through layerItem.rule.
     */
    var rule: CallOfLayerConfig = DefaultLayerConfig()

    /**
     * Sort priority in the queue, and also the layer id used to look up this survey's config.
     */
    abstract val priority: Int

    abstract fun getName(): String

    abstract fun getIsVisible(): Boolean

    /**
     * The survey as the layer queue sees it (a Fragment can't be a ViewItem itself: its final
     * isVisible() clashes with ViewItem.isVisible).
     */
    val layerItem: ViewItem = object : ViewItem {
        override fun getName(): String = this@BuzzServiceSatisfyDialogFragment.getName()

        override fun getPaths(): List<String> = this@BuzzServiceSatisfyDialogFragment.getPaths()

        override fun getPriority(): Int = priority

        override fun show() = this@BuzzServiceSatisfyDialogFragment.show()

        override fun hide() = this@BuzzServiceSatisfyDialogFragment.hide()

        override val isVisible: Boolean
            get() = getIsVisible()

        override var rule: CallOfLayerConfig
            get() = this@BuzzServiceSatisfyDialogFragment.rule
            set(value) {
                this@BuzzServiceSatisfyDialogFragment.rule = value
            }
    }

    fun getPaths(): List<String> {
        return layerTags
    }

    fun hide() {
    }

    /**
     * Called by the queue through layerItem; FragmentShowHelper displays this dialog with an empty
     * callback.
     */
    fun show() {
        FragmentShowHelper.showFragment(this, {})
    }

    override fun onDestroy() {
        super.onDestroy()
        ApplicationHolder.unregister(layerItem)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Back presses do not dismiss the dialog; closing goes through the root view click.
        isCancelable = false
        super.onActivityCreated(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.l5
    }

    override fun initViews(view: View) {
        val RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.root_view)
        // Tapping outside the content closes the dialog
        RelativeLayout?.setOnDebounceClickListener {
            dismissAllowingStateLoss()
        }
        // The coroutine runs on the UI thread, but getBrowserFragment switches to the IO pool for
        // the config lookup and parsing.
        GlobalScope.launch(ThreadPools.uiDispatcher()) {
            val fragment = getBrowserFragment()
            // The dialog may be dismissed while the config loads; this check keeps the child
            // transaction from running on a detached fragment.
            if (!isAdded || getView() == null) return@launch
            val transaction = childFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.bu, R.anim.bv
            )
            transaction.replace(R.id.browser_fragment, fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * A missing config yields empty title and bundle_url strings; malformed JSON is reported and a
     * blank Fragment is returned instead of the web page.
     */
    suspend fun getBrowserFragment(): Fragment {
        return withContext(ThreadPools.io()) {
            try {
                val bundle = Bundle()
                val layerConfig = LayerConfigManager.findRuleByLayerId(priority)
                val feedbackConfig = layerConfig?.let {
                    GsonProvider.get()
                        .fromJson(it.value.toString(), FeedbackConfig::class.java)
                }
                bundle.putString("title", feedbackConfig?.title ?: "")
                bundle.putString("bundle_url", feedbackConfig?.url ?: "")
                ServiceFactory.getService(WebNavigator::class.java)
                    .createFragment(bundle, 5)

            } catch (exception: JsonSyntaxException) {
                ErrorReporter.report(exception)
                Fragment()
            }
        }
    }

    companion object {
    }
}
