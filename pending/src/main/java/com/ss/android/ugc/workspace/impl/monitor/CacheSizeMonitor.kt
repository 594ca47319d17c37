/*
 * Gathers UGC cache sizes in kilobytes on a background coroutine and sends them as one analytics
 * event. Each call to reportCacheSizes starts its own coroutine, so the work finishes after the
 * call returns. Sizes come first from every MonitorInfoSource found through ServiceFactory, then
 * from the trace entity and the overall total in WorkspaceCacheManager, all gathered in one map
 * that becomes the JSON payload. Any exception during collection replaces the size event with one
 * carrying the message and stack trace.
 */
package com.ss.android.ugc.workspace.impl.monitor

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.RdUgcWorkSpaceEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.workspace.WorkspaceCacheManager
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.ugc.worksapce.monitor.CacheMonitor
import com.ss.android.ugc.worksapce.monitor.MonitorInfoSource
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.FileUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(value = CacheMonitor::class)
class CacheSizeMonitor : CacheMonitor {
    override fun reportCacheSizes() {
        CoroutineScope(
                ThreadPools.backgroundDispatcher()
            ).launch {
                val ctx = UgcDependencies.AppDependencyHost.getInstance().getContext()
                // Keys map to kilobyte sizes, and a key reported twice keeps the later value
                // because each put overwrites the earlier one.
                val sizes = mutableMapOf<String, Long>()

                try {
                    val iterator = ServiceFactory.iterator(MonitorInfoSource::class.java)
                    while (iterator.hasNext()) {
                        // A source that returns null adds nothing to the map.
                        iterator.next().collectMonitorInfos()?.forEach { info ->
                            sizes[info.key] = FileUtils2.getFileSize(info.path).toKilobytes()
                        }
                    }

                    // When no entity has this name, the trace key is left out of the payload
                    // rather than written as zero.
                    val traceSize = WorkspaceCacheManager.findEntity("ugc_trace")?.getCacheSize(ctx)
                    traceSize?.let { sizes[UGC_TRACE_ENTITY_NAME] = it.toKilobytes() }

                    // The total is written last, so it overrides any source that used the same
                    // key.
                    val totalSize = WorkspaceCacheManager.getTotalCacheSize(ctx)
                    sizes[TOTAL_ENTITY_NAME] = totalSize.toKilobytes()
                    RdUgcWorkSpaceEvent().apply {
                        putJsonObjects(JSONObject().apply {
                            sizes.entries.forEach {
                                put(it.key, it.value)
                            }
                        })
                    }.also {
                        it.send(UgcDependencies.AppDependencyHost.getInstance().getContext())
                    }

                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    // The error event takes the place of the size event, so nothing gathered
                    // before the failure is sent.
                    RdUgcWorkSpaceEvent().apply {
                        putJsonObjects(JSONObject().apply {
                            put(ERROR_KEY_MSG, e.message)
                            put(ERROR_KEY_TRACE, e.stackTrace.joinToString("\n"))
                        })
                    }.also {
                        it.send(UgcDependencies.AppDependencyHost.getInstance().getContext())
                    }
                }
            }
    }

    private fun Long.toKilobytes(): Long {
        // Shifting right by 10 divides by 1024 and drops the remainder, e.g. 5000 bytes gives 4.
        return this ushr 10
    }

    companion object {
        private const val ERROR_KEY_MSG = "error_msg"
        private const val ERROR_KEY_TRACE = "error_trace"
        private const val UGC_TRACE_ENTITY_NAME = "ugc_trace_data"
        private const val TOTAL_ENTITY_NAME = "all_ugc_cache"
    }
}
