package com.ss.android.article.ugc.service

import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Starts a repost of the bundle's article: the repost editor, or with isFastRepost a repost
 * without text, published at once.
 */
interface IUgcRepostService {
    suspend fun startRepost(
        activity: FragmentActivity,
        bundle: UgcRepostBundle,
        eventParamHelper: EventParamHelper,
        enterFrom: String,
        canSetRepostContent: Boolean,
        isFastRepost: Boolean
    )
}
