/*
 * Related-list entry for a topic whose answeredName is non-empty.
 */
package com.bytedance.i18n.business.trends.related.item

import com.ss.android.buzz.BuzzTopic

data class AnsweredTopicItem(
    val topic: BuzzTopic
) : RelatedItem()
