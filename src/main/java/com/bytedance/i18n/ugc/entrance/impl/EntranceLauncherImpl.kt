/*
 * Bound as the EntranceLauncher service. Both launches hand the same arguments to
 * UgcPagerEntranceActivity.start and differ only in sendClick, which the silent one sets to false.
 */
package com.bytedance.i18n.ugc.entrance.impl

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Opens the UGC entrance page; the silent launch opens it without reporting a publish click.
 */
@ServiceBinding(EntranceLauncher::class)
class EntranceLauncherImpl : EntranceLauncher {
    /**
     * Every argument, including the initial bundle, is passed on unchanged; this class adds
     * nothing to it.
     */
    override fun launch(
        context: Context,
        traceParams: UgcTraceParams,
        pageHelper: EventParamHelper,
        initialBundle: Bundle
    ) {
        // sendClick is left at start's default here.
        UgcPagerEntranceActivity.start(context, traceParams, pageHelper, initialBundle)
    }

    override fun launchSilently(
        context: Context,
        traceParams: UgcTraceParams,
        pageHelper: EventParamHelper,
        initialBundle: Bundle
    ) {
        UgcPagerEntranceActivity.start(context, traceParams, pageHelper, initialBundle, sendClick = false)
    }
}
