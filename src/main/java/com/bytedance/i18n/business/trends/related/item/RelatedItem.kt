package com.bytedance.i18n.business.trends.related.item

/**
 * A row of the related trending list: a topic, an answered topic or the list's loading status.
 */
abstract class RelatedItem
