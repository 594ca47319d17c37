/*
 * Related-list entry for a topic whose answeredName is null or empty.
 */
package com.bytedance.i18n.business.trends.related.item

import com.ss.android.buzz.BuzzTopic

data class TopicItem(
    val topic: BuzzTopic
): RelatedItem()
