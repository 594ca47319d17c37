/*
 * Two top-level helpers: clearGroupCache deletes a group's locally cached entry on a background
 * dispatcher, and reportCardEvent sends the first-impression event at most once, guarded by the
 * reported flag.
 */
package com.ss.android.buzz.utility

import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.LocalCacheDao
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.card.event.RdFirstImpressionEvent
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//should only report event once
@Volatile
private var reported = false

fun clearGroupCache(groupId: Long) {
  // With feed caching switched off, nothing is deleted.
  if ((FeedPreferenceStore.feedCacheSettings.value as FeedPreferenceStore.Settings).enabled) {
    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
      ServiceFactory.getService(LocalCacheDao::class.java).deleteById(groupId)
    }
  }
}

fun reportCardEvent(viewType: Int, listStyle: Int) {
  if (reported) {
    return
  }
  // Set before sending, so later calls return early even if sending fails.
  reported = true
  val event = RdFirstImpressionEvent()
  event.cellType = viewType
  event.listStyle = listStyle
  EventDispatcher.sendEvent(event)
}
