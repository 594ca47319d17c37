/*
 * Checks the video tab style. With no stored second-tab category it is "13", and a stored
 * category's id and name are returned as they are. A stored category with an empty id falls back
 * to "13" again.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.ss.android.buzz.category.CategoryItem
import com.ss.android.buzz.settings.IHomeLocalSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomTabStyleProviderTest {

    /**
     * The stored second-tab category is written through this settings service between the checks.
     */
    private val localSettings = ServiceLocator.getService(IHomeLocalSettings::class)

    @Test
    fun secondTabIsTheStoredCategoryElseTheVideoTab() {
        assertEquals("13", BottomTabStyleProvider.getVideoTabStyle().category)

        localSettings.secondTabCategory = CategoryItem("639", "Trends")
        val stored = BottomTabStyleProvider.getVideoTabStyle()
        assertEquals("639", stored.category)
        assertEquals("Trends", stored.name)

        // a stored category without an id is not a tab
        localSettings.secondTabCategory = CategoryItem("", "Nothing")
        assertEquals("13", BottomTabStyleProvider.getVideoTabStyle().category)
    }
}
