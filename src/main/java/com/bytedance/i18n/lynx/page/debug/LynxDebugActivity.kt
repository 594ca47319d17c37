/*
 * Shows a debug page whose back button closes it through a debounced click listener. In test or
 * debug builds it first passes GlobalState's devtool parameters and a listener to
 * LynxDevtoolGlobalHelper, sets three LynxEnv flags, and hands the intent's data URL to the helper
 * when a check on it passes. onStop is routed through Checks.onActivityStop, and the public
 * onStopBase gives a path to the superclass onStop.
 */
package com.bytedance.i18n.lynx.page.debug

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.service.ServiceFactory
import com.lynx.devtoolwrapper.LynxDevtoolGlobalHelper
import com.lynx.devtoolwrapper.d
import com.lynx.tasm.LynxEnv
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class LynxDebugActivity : BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.am)
        // In other builds none of the devtool or LynxEnv calls run, and the page has only its
        // layout and back button.
        if (ServiceFactory.get(AppConfig::class.java).isTestEnv() ||
            ServiceFactory.get(AppConfig::class.java).isDebugMode()) {
            setupDevtool()
            initSlidingPaneLayout()
        }
        // The !! throws if layout am has no view with id back.
        val backButton: SSImageView = findViewById(R.id.back)!!
        val interval = DebouncedClickListener.DEFAULT_INTERVAL
        backButton.setOnClickListener(CloseClickListener(interval, this))
    }

    private fun setupDevtool() {
        val devToolListener = object : d() {
        }
        LynxDevtoolGlobalHelper.getInstance().a(GlobalState.devtoolParam, GlobalState.devtoolExtra)
        LynxDevtoolGlobalHelper.getInstance().a(devToolListener)
    }

    private fun initSlidingPaneLayout() {
        // Get the intent to extract the initial URL
        val intent = this.intent
        // dataString is null when the launching intent carries no data URI, and that null is still
        // passed to agent.a.
        val initURL = intent.dataString
        LynxEnv.inst().a(true)

        LynxEnv.inst().b(true)
        LynxEnv.inst().c(true)
        val agent = LynxDevtoolGlobalHelper.getInstance()
        // Hand the URL to the devtool only when it accepts it
        if (agent.a(initURL)) {
            agent.b(initURL)
        }
    }

    class CloseClickListener(interval: Long, private val activity: LynxDebugActivity) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            // A null view is ignored, so only a real click finishes the activity.
            if (v != null) {
                activity.finish()
            }
        }
    }

    fun onStopBase() {
        super.onStop()
    }

    /**
     * onStop never calls super itself; it passes this activity to Checks.onActivityStop.
     */
    override fun onStop() = Checks.onActivityStop(this)
}
