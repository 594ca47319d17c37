/*
 * Shows a browser page inside a panel whose height follows the page and which can close the
 * DialogFragment hosting it. Bridge handlers pass a reported height to showProgress and run a
 * close action. The back button also dismisses the parent dialog, and the title comes from the
 * "title" argument.
 */
package com.ss.android.buzz.feedback

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.business.bridge.api.BridgeService
import com.bytedance.i18n.business.bridge.ui.ActionConsumer
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.bridge.module.view.impl.PanelHeightHandler
import com.ss.android.buzz.browser.BuzzBrowserFragment
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.roundcorner.RoundCornerLinearlayout
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BuzzServiceSatisfyBrowserFragment : BuzzBrowserFragment() {

    override fun registerJsBridge() {
        super.registerJsBridge()

        // Resizes the panel to the height reported by the page
        JsBridgeRegistry.register(PanelHeightHandler { showProgress(it) }, lifecycle)

        (parentFragment as? DialogFragment)?.let {
            val consumer = ServiceFactory.getService(BridgeService::class.java).createModule(ActionConsumer::class.java)
            consumer.runAction {
                it.dismissAllowingStateLoss()
            }
            JsBridgeRegistry.register(consumer, lifecycle)
        }
    }

    private fun showProgress(bridgeHeight: Int) {
        val mainView = requireView().findViewById<RelativeLayout>(R.id.root_view)
        val lp = mainView!!.layoutParams
        // Adds a fixed 48dp to the page's height. For example, 300 with dpToPx(48) giving 96
        // yields 396.
        val tempHeight = bridgeHeight + DimenUtils.dpToPx(48).toInt()
        // A reported 0 still resizes the panel to 48dp. The layout params are reassigned only when
        // the height actually changes. Negative heights are ignored except for a debug-mode toast.
        if (bridgeHeight >= 0 && tempHeight != lp.height) {
            lp.height = tempHeight
            requireView().findViewById<RelativeLayout>(R.id.root_view)!!.layoutParams = lp
        } else if (bridgeHeight < 0 && GlobalState.debugMode) {
            ToastUtils.show("Panel Height JSB return incorrect height: $bridgeHeight, current height: ${lp.height}", Toast.LENGTH_LONG)
        }
    }

    override fun getLayoutId(): Int = R.layout.buzz_service_satisfy_browser

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //back
        requireView().findViewById<SSImageView>(R.id.back)!!.setOnDebounceClickListener {
            (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
        }

        //title
        requireView().findViewById<RoundCornerLinearlayout>(R.id.title_bar)!!.setOnDebounceClickListener {
            //do nothing
        }

        requireView().findViewById<SSTextView>(R.id.title)!!.apply {
            // Missing arguments or a missing "title" key leave the title empty.
            text = (arguments?.getString("title") ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
