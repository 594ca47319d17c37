package com.bytedance.i18n.android.feed.engine.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel

/**
 * One card of a feed list: the article (group) and item it shows, the impression id of the
 * stream answer that brought it, its aggregation type and hot time. listStyle is the card style
 * its transformer gave it. A cell of the feed's list, as the feed's adapter holds it.
 */
abstract class FeedCard2(
    val groupId: Long,
    val itemId: Long,
    val impr_id: String,
    val aggrType: Int,
    val hotTime: Double
) : BaseCellModel() {
    var listStyle: Int = 0
}
