package com.ss.android.buzz.card.webcell.bridge

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzActionDispatcher
import com.ss.android.framework.statistic.EventParamHelper

// The bridge modules a web cell's page calls, by the names WebCellBridgeHandler adds them under;
// each is made by the bound BuzzActionDispatcher.

private val dispatcher: BuzzActionDispatcher
    get() = ServiceFactory.getService(BuzzActionDispatcher::class.java)

/** The loading module, following the activity's lifecycle. */
internal fun createFragmentHook(activity: FragmentActivity): Any = dispatcher.show(activity)

/** The share module. */
internal fun createWebViewHook(eventParamHelper: EventParamHelper, webView: WebView, activity: Activity, callback: (Boolean) -> Unit): Any =
    dispatcher.show(eventParamHelper, webView, activity, callback)

/** The page says it is fully shown. */
internal fun createLoadFinishHook(callback: () -> Unit): Any = dispatcher.show(callback)

/** The page asks for fresh data. */
internal fun createLoadStartHook(callback: () -> Unit): Any = dispatcher.hide(callback)

/** The page gives its height. */
internal fun createProgressHook(callback: (Int) -> Unit): Any = dispatcher.show(callback)

internal fun createCommonHook(): Any = dispatcher.show()

internal fun createEventParamHook(eventParamHelper: EventParamHelper): Any = dispatcher.show(eventParamHelper)

internal fun createStateHook(eventParamHelper: EventParamHelper): Any = dispatcher.hide(eventParamHelper)

internal fun createPageHook(eventParamHelper: EventParamHelper): Any = dispatcher.refresh(eventParamHelper)

internal fun createIntHook(eventParamHelper: EventParamHelper): Any = dispatcher.report(eventParamHelper)

internal fun createLifecycleHook(): Any = dispatcher.hide()

internal fun createNetworkHook(): Any = dispatcher.refresh()

internal fun createVisibilityHook(): Any = dispatcher.report()

internal fun createClickHook(): Any = dispatcher.check()

internal fun createRefreshHook(): Any = dispatcher.reset()

internal fun createScrollHook(): Any = dispatcher.release()
