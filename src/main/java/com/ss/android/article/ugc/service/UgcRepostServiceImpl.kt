package com.ss.android.article.ugc.service

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.buzz.card.babe.actionbar.RepostActionHelper
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Goes the way the feed card's repost goes (RepostActionHelper): the editor through UgcRouter, a
 * fast repost through UgcPublishService.
 */
@ServiceBinding(IUgcRepostService::class)
class UgcRepostServiceImpl : IUgcRepostService {
    override suspend fun startRepost(
        activity: FragmentActivity,
        bundle: UgcRepostBundle,
        eventParamHelper: EventParamHelper,
        enterFrom: String,
        canSetRepostContent: Boolean,
        isFastRepost: Boolean
    ) {
        RepostActionHelper.startRepost(activity, bundle, eventParamHelper, enterFrom, canSetRepostContent, isFastRepost)
    }
}
