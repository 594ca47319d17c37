package com.bytedance.i18n.android.feed.engine.interceptor.dataprovider

import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.dataprovider.provider.BaseRequestConfig
import java.lang.ref.WeakReference

/**
 * Tags each request with the page that asked for it (its category and name) for the refresh
 * result event, while the page is still there.
 */
class FragmentRefInterceptor(private val fragmentRef: WeakReference<MainFeedFragment>) : JigsawFetchInterceptor {
    override fun onRequest(key: Any?, config: BaseRequestConfig) {
        val fragment = fragmentRef.get() ?: return
        val collectData = (config as? JigsawRequestConfig)?.collectData ?: return
        collectData["category_name"] = fragment.channelName
        collectData["page_name"] = fragment.getTargetName()
    }
}
