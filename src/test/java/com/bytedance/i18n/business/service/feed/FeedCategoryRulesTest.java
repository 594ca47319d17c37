/*
 * Pins three pure rules with plain JUnit and no Android runtime. These are: which category strings
 * FeedCategoryHelper accepts, which categories CategoryNormalizer collapses, and which UGC tab
 * index each open-schema page type maps to.
 */
package com.bytedance.i18n.business.service.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.service.mediarepost.CategoryNormalizer;
import com.bytedance.i18n.business.ugc.UgcOpenSchemaPageType;
import com.bytedance.i18n.business.ugc.UgcTabIndexKtKt;

import org.junit.Test;

public class FeedCategoryRulesTest {

    @Test
    public void supportedCategoriesAreExactlyZero72AndTheSpecialOnes() {
        for (String category : new String[] {"0", "72", "518", "536"}) {
            assertTrue(category, FeedCategoryHelper.isSupportedCategory(category));
        }
        // Matching is on the exact string. A leading space, a leading zero, a neighbouring number
        // and the empty string are all rejected.
        for (String category : new String[] {" 72", "072", "519", ""}) {
            assertFalse(category, FeedCategoryHelper.isSupportedCategory(category));
        }
    }

    @Test
    public void repostCategoriesCollapseTo392AndOthersPassThrough() {
        assertEquals("392", CategoryNormalizer.INSTANCE.resolveCategory("520"));
        assertEquals("392", CategoryNormalizer.INSTANCE.resolveCategory("521"));
        assertEquals("392", CategoryNormalizer.INSTANCE.resolveCategory("614"));
        // Only exact strings collapse: "0520" comes back unchanged.
        assertEquals("0520", CategoryNormalizer.INSTANCE.resolveCategory("0520"));
    }

    @Test
    public void veFallbackOpensNoUgcTab() {
        // VE_FALLBACK maps to -1 rather than to any tab index.
        assertEquals(-1, UgcTabIndexKtKt.toTabIndex(UgcOpenSchemaPageType.VE_FALLBACK));
        assertEquals(1, UgcTabIndexKtKt.toTabIndex(UgcOpenSchemaPageType.TEXT));
        assertEquals(5, UgcTabIndexKtKt.toTabIndex(UgcOpenSchemaPageType.MV));
    }
}
