/*
 * Inserts two drafts through the draft DAO from the service factory and asks the workspace's
 * DraftCollector for its list, all on one worker thread. The worker writes its results into local
 * vars, which the test reads after joining it.
 */
package com.ss.android.article.ugc.draft

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.room.UgcDraftDao
import com.ss.android.article.ugc.draft.room.UgcDraftEntity
import com.ss.android.article.ugc.draft.room.UgcDraftPostBean
import com.ss.android.ugc.worksapce.collector.DraftCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The workspace's draft collector, as the service locator hands it out, lists each stored draft's trace id. */
@RunWith(RobolectricTestRunner::class)
class DraftListCollectorTest {
    @Test
    fun storedDraftsAreCollectedByTraceId() {
        // Written by the worker's lambda; join below makes those writes visible to the test
        // thread.
        var collected: List<String>? = null
        var name: String? = null
        // The draft store is read off the main thread only.
        val worker = Thread {
            val dao = ServiceFactory.getService(UgcDraftDao::class.java)
            for (trace in listOf("trace-a", "trace-b")) {
                // Both drafts share user "77" and the same post content, differing only in their
                // trace id.
                dao.insertDraft(UgcDraftEntity(0, "77", trace, System.currentTimeMillis(),
                    UgcDraftPostBean("poem", UgcTraceParams(trace), "{}")))
            }
            val collector = ServiceFactory.getService(DraftCollector::class.java)
            name = collector.name
            // collect is a suspend function, so runBlocking waits for it on the worker.
            collected = runBlocking { collector.collect() }
        }
        worker.start()
        worker.join()
        assertEquals("collect_draft", name)
        // Sorted first, because the collector's order is not part of the check.
        assertEquals(listOf("trace-a", "trace-b"), collected!!.sorted())
    }
}
