package com.bytedance.i18n.ugc.publish.container.ui

import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.ss.android.article.ugc.bean.UgcTraceParams

interface PublishPageHost {
    /**
     * The starting type is kept separate from pageType, which reports the current one.
     */
    val initialPageType: PublishPageType

    val pageType: PublishPageType

    val container: ViewGroup

    val traceParams: UgcTraceParams
}
