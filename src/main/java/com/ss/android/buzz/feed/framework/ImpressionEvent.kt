package com.ss.android.buzz.feed.framework

import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo

/**
 * One report of a feed's impressions: why it goes out ("timing_report", "onInvisible") and the
 * packed impressions, one payload per group; null when the feed had no impression manager.
 */
class ImpressionEvent(val name: String, val items: List<PayloadInfo>?)
