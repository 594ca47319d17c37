package com.ss.android.buzz.section.babe

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The article card's publish-time label: "just now" for ten minutes, then rounded minutes,
 * whole hours, days and weeks; nothing for a future time or one a month old.
 */
@RunWith(RobolectricTestRunner::class)
// A plain Application, in a sandbox of its own (a key no class is in, so the clock stays real): the app's start
// switches its language to id_ID, whose plurals have no "one", and the formatter reads its strings only once.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.ss.android.buzz.section.babe.timeago"])
class TimeAgoFormatterTest {
    @Test
    fun publishTimeReadsAsTimeAgo() {
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis() / 1000
        assertEquals("Just now", TimeAgoFormatter.formatTimeAgo(now - 300))
        assertEquals("25 minutes ago", TimeAgoFormatter.formatTimeAgo(now - 1470))
        assertEquals("1 hour ago", TimeAgoFormatter.formatTimeAgo(now - 7100))
        assertEquals("2 days ago", TimeAgoFormatter.formatTimeAgo(now - 2 * 86400 - 10))
        assertEquals("1 week ago", TimeAgoFormatter.formatTimeAgo(now - 8 * 86400))
        assertEquals("", TimeAgoFormatter.formatTimeAgo(now - 31 * 86400))
        assertEquals("", TimeAgoFormatter.formatTimeAgo(now + 60))
    }

    @Test
    fun tenMinutesAgoReadsAsTenMinutes() {
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis() / 1000
        assertEquals("10 minutes ago", TimeAgoFormatter.formatTimeAgo(now - 600))
    }
}
