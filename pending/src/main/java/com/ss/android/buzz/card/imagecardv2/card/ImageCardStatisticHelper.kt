package com.ss.android.buzz.card.imagecardv2.card

import com.bytedance.i18n.android.feed.engine.model.BaseCardModel
import com.ss.android.buzz.event.addArticleEventParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Does nothing without a helper. module is added only when moduleType is non-null, while article
 * params are always added.
 */
fun addCardParams(eventParamHelper: EventParamHelper?, cardModel: BaseCardModel) {
    if (eventParamHelper == null) {
        return
    }
    val moduleType = cardModel.moduleType
    if (moduleType != null) {
        eventParamHelper.putInt("module", moduleType)
    }
    addArticleEventParams(eventParamHelper, cardModel.article)
}
