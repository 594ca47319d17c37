/*
 * Builds a real no-image repost card config with fixed arguments, varying only the list page's
 * extras, and checks the content config's line count for an Int, a numeric String, a null value
 * and no extras at all.
 */
package com.ss.android.buzz.card

import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageConfig
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.framework.statistic.EventDefine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * A card's content lines come from the list page's "max_content_lines" when it is a number, else 5.
 */
@RunWith(RobolectricTestRunner::class)
class BuzzCardConfigFactoryTest {
    /**
     * The item-state registry is a dynamic proxy whose handler returns null for every call, which
     * is enough for a config that is only read here.
     */
    private fun cardConfig(extras: Map<String, Any?>?) = BabeRepostArticleNoImageConfig(
        Locale.US, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, "0",
        BuzzActionBarStyle.V2, ProcessLifecycleOwner.get(),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ItemStateObserverRegistry::class.java)) { _, _, _ -> null } as ItemStateObserverRegistry,
        null, extras, FeedContext()
    )

    @Test
    fun contentLinesComeFromThePageParamsWhenANumber() {
        assertEquals(3, BuzzCardConfigFactory.createContentConfig(cardConfig(mapOf("max_content_lines" to 3))).maxLines)
        // A numeric string is not read as a number, so it falls back to 5 just like a null value.
        assertEquals(5, BuzzCardConfigFactory.createContentConfig(cardConfig(mapOf("max_content_lines" to "3"))).maxLines)
        assertEquals(5, BuzzCardConfigFactory.createContentConfig(cardConfig(mapOf("max_content_lines" to null))).maxLines)
        assertEquals(5, BuzzCardConfigFactory.createContentConfig(cardConfig(null)).maxLines)
    }
}
