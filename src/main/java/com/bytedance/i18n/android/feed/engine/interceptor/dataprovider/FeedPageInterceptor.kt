package com.bytedance.i18n.android.feed.engine.interceptor.dataprovider

import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.BaseRequestConfig
import java.lang.ref.WeakReference

/**
 * Keeps the stream's paging session: the session_impr_id of each page the server gives goes into
 * the page's engine parameters, so the next page is asked for within the same session.
 */
class FeedPageInterceptor(private val fragmentRef: WeakReference<MainFeedFragment>) : JigsawFetchInterceptor {
    override fun onResult(key: Any?, config: BaseRequestConfig, result: DataResult<*>) {
        if (result.status != DataResult.Status.SUCCESS || result.isFromCache) return
        val sessionImprId = (result.response as? JigsawStreamModel<*>)?.data?.sessionImprId ?: return
        fragmentRef.get()?.feedRepository?.getEngineParam()
            ?.setQueryExtraParam("session_impr_id", sessionImprId.toString())
    }
}
