package com.bytedance.i18n.business.topic.general.service.share

import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.share.settings.BuzzShareModel

/**
 * One share of a topic, as the share's listeners are handed it: a topic share of shareModel.
 */
class TopicShareContext(private val shareModel: BuzzShareModel) : ShareContext, TopicShareProvider {
    override fun getShareType(): ShareType = ShareType.TOPIC

    override fun getShareDelegate(): BuzzShareModel = shareModel
}
