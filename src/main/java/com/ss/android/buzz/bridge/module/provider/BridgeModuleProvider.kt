/*
 * Hands out the bridge modules that web pages call into, as the BuzzActionDispatcher
 * implementation. The get methods take no arguments and build a fresh module on each call. The two
 * exceptions are the image module, which is a single shared object, and the account service, which
 * is looked up. The create methods pass their caller's activity, event helper, web view or
 * callbacks straight into the module constructor. Every result is typed Any, so callers see only
 * an opaque module.
 */
package com.ss.android.buzz.bridge.module.provider

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzActionDispatcher
import com.ss.android.buzz.bridge.module.appinfo.impl.AppUpdateBridgeModule
import com.ss.android.buzz.bridge.module.app.impl.LoadingBridgeModule
import com.ss.android.buzz.bridge.module.app.impl.SettingsBridgeModule
import com.ss.android.buzz.bridge.module.app.impl.UpdatePanelBridgeModule
import com.ss.android.buzz.bridge.module.browser.impl.OpenBrowserBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.FeedActionBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.FeedUnblockBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.FollowBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.MediaOpenGalleryBridge
import com.ss.android.buzz.bridge.module.image.impl.ImageUploadBridge
import com.ss.android.buzz.bridge.module.media.impl.MediaBridgeModule
import com.ss.android.buzz.bridge.module.share.impl.ShareBridgeModule
import com.ss.android.buzz.bridge.module.switchcontrol.SwitchTabBridge
import com.ss.android.buzz.bridge.module.view.impl.PanelFullyShowHandler
import com.ss.android.buzz.bridge.module.view.impl.PanelHeightHandler
import com.ss.android.buzz.bridge.module.view.impl.ViewBridgeModule
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Binds this class as the BuzzActionDispatcher implementation.
 */
@ServiceBinding(value = BuzzActionDispatcher::class)
class BridgeModuleProvider : BuzzActionDispatcher {
    override fun getImageModule(): Any {
        // ImageUploadBridge is referenced, not constructed, so all callers share one instance.
        return ImageUploadBridge
    }

    override fun getBrowserModule(): Any {
        return OpenBrowserBridgeModule()
    }

    override fun getShareTargetModule(): Any {
        // The share-target slot is filled by a SwitchTabBridge.
        return SwitchTabBridge()
    }

    override fun getViewModule(): Any {
        return ViewBridgeModule()
    }

    override fun getAppUpdateModule(): Any {
        return AppUpdateBridgeModule()
    }

    override fun getSettingsModule(): Any {
        return SettingsBridgeModule()
    }

    override fun getAccountService(): Any {
        // Scans every registered JsBridge and returns the first one named account; if none
        // matches, first throws NoSuchElementException.
        return ServiceFactory.iterator(JsBridge::class.java).asSequence().first { it.name == "account" }
    }

    override fun createLoadingModule(activity: FragmentActivity): Any {
        // One module is created per activity, since the module registers an observer on that
        // activity's lifecycle.
        return LoadingBridgeModule(activity)
    }

    override fun createFeedItemModule(eventParamHelper: EventParamHelper): Any {
        // The feed-item slot gets a FollowBridgeModule and, below, the feed-track slot gets a
        // MediaOpenGalleryBridge; each receives the same event helper.
        return FollowBridgeModule(eventParamHelper)
    }

    override fun createFeedActionModule(eventParamHelper: EventParamHelper): Any {
        return FeedActionBridgeModule(eventParamHelper)
    }

    override fun createMediaModule(eventParamHelper: EventParamHelper): Any {
        return MediaBridgeModule(eventParamHelper)
    }

    override fun createFeedModule(eventParamHelper: EventParamHelper): Any {
        return FeedUnblockBridgeModule(eventParamHelper)
    }

    override fun createFeedTrackModule(eventParamHelper: EventParamHelper): Any {
        return MediaOpenGalleryBridge(eventParamHelper)
    }

    override fun createViewModule(panelFullyShowCallback: () -> Unit): Any {
        // The three panel modules each wrap the single callback they are given.
        return PanelFullyShowHandler(panelFullyShowCallback)
    }

    override fun createPanelUpdateModule(panelUpdateData: () -> Unit): Any {
        return UpdatePanelBridgeModule(panelUpdateData)
    }

    override fun createPanelHeightModule(panelHeightCallback: (Int) -> Unit): Any {
        return PanelHeightHandler(panelHeightCallback)
    }

    override fun createShareModule(
        eventParamHelper: EventParamHelper,
        webView: WebView,
        activity: Activity,
        share2WhatsCallback: (Boolean) -> Unit
    ): Any {
        // All four arguments go to the share module unchanged.
        return ShareBridgeModule(eventParamHelper, webView, activity, share2WhatsCallback)
    }
}
