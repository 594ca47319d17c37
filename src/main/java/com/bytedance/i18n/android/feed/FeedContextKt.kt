/*
 * Typed accessors over FeedContext's class-keyed value map. Each property stores its value under a
 * fixed Class token, which serves only as a key. The getters for the required values throw
 * IllegalArgumentException when nothing is stored, so the feed's setup must assign them before any
 * read. Only feedExtraConfigs reads back as null when unset.
 */
package com.bytedance.i18n.android.feed

import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.action.ActionBus
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.FeedExtras
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.impression.ImpressionBase

/**
 * Stored under the FeedTracker token, so anything else keyed by that class would share the slot.
 */
var FeedContext.feedExtraConfigs: FeedExtras?
    inline get() = get<FeedExtras?>(FeedTracker::class.java)
    inline set(v) {
        put2(FeedTracker::class.java, v)
    }

/**
 * The setter's call form (a super-topic page's component hands its topic in so).
 */
@JvmName("putFeedExtraConfigs")
fun FeedContext.setFeedExtraConfigs(extras: FeedExtras?) {
    // Goes through the property setter, so the value lands under the same key. The JvmName keeps
    // this from clashing with the property's own JVM setter, which has the same signature.
    feedExtraConfigs = extras
}

var FeedContext.impressionGroup: ImpressionGroup
    /**
     * A missing entry reads back as null and is turned into an exception, so it fails at the first
     * read, not later.
     */
    inline get() = get<ImpressionGroup?>(FeedPresenter::class.java) ?: throw IllegalArgumentException("ImpressionGroup must be set when initFeedContext in FeedFragment")
    inline set(v) {
        put2(FeedPresenter::class.java, v)
    }

/**
 * Internal, so only this module can set or read the impression manager.
 */
internal var FeedContext.impressionManager: ImpressionBase
    inline get() = get<ImpressionBase?>(FeedConfig::class.java) ?: throw IllegalArgumentException("AbsImpressionManager must be set when initFeedContext in FeedFragment")
    inline set(v) {
        put2(FeedConfig::class.java, v)
    }

var FeedContext.feedAnalyseGroup: AnalyseEventInfo
    inline get() = get<AnalyseEventInfo?>(FeedHelper::class.java) ?: throw IllegalArgumentException("AnalyseGroup must be set when initFeedContext in FeedFragment")
    inline set(v) {
        put2(FeedHelper::class.java, v)
    }

var FeedContext.feedAnalyseManager: FeedAnalyser
    inline get() = get<FeedAnalyser?>(FeedState::class.java) ?: throw IllegalArgumentException("IFeedAnalyseManager must be set when initFeedContext in FeedFragment")
    inline set(v) {
        put2(FeedState::class.java, v)
    }

/**
 * Stores a function, not a result, so every call re-evaluates whether the feed is empty.
 */
internal var FeedContext.isFeedEmptyFunction: () -> Boolean
    inline get() = get<(() -> Boolean)?>(FeedCallback::class.java) ?: throw IllegalArgumentException("IsFeedEmptyFunction must be set before get")
    set(v) {
        put2(FeedCallback::class.java, v)
    }

internal var FeedContext.enableNoMoreFooterFunction: () -> Boolean
    inline get() = get<(() -> Boolean)?>(FeedLoader::class.java) ?: throw IllegalArgumentException("EnableNoMoreFooter must be set before get")
    set(v) {
        put2(FeedLoader::class.java, v)
    }

internal var FeedContext.componentActionDispatcher: ActionBus
    inline get() = get<ActionBus?>(FeedCache::class.java) ?: throw IllegalArgumentException("ComponentActionDispatcher must be set when initFeedContext in FeedFragment")
    inline set(v) {
        put2(FeedCache::class.java, v)
    }
