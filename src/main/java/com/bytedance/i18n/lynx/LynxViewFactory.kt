package com.bytedance.i18n.lynx

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.foundation.init_lynx.LynxBridgeConfig
import com.bytedance.i18n.lynx.bridge.LynxBridgeModule
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.tasm.l

/**
 * Creates the Lynx view of a card (package and card id): the block registers the modules its
 * template may call; the observer hears its loads, first screen and errors. Its template may use
 * the custom elements the bridge config's behavior providers register.
 */
object LynxViewFactory {
    fun createLynxView(
        context: Context,
        container: ViewGroup?,
        lifecycle: Lifecycle,
        packageId: String,
        cardId: String,
        observer: l?,
        block: BDLynxView.() -> Unit
    ): BDLynxView {
        val view = BDLynxView(context)
        view.tag = "${packageId}_$cardId"
        view.lynxView.addBehaviors(LynxBridgeConfig().a())
        observer?.let { view.lynxView.addLynxViewClient(it) }
        // the template's bridge calls (track, request, navigate, toast), answered while the page lives
        view.a(LynxBridgeModule.NAME, LynxBridgeModule::class.java, lifecycle)
        view.block()
        return view
    }
}
