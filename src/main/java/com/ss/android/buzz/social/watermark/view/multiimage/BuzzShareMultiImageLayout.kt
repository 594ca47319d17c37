/*
 * Fills a share view from a WatermarkMaterial with just a user header and a gallery cover, with no
 * footer and no watermark overlay. Child views come from a lazily built id-to-view map, and
 * binding runs on the ThreadPools dispatcher, not the main one.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.view.View
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout2
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BuzzShareMultiImageLayout constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : BaseMultiImageLayoutV2(context, attrs, defStyleAttr), com.ss.android.buzz.watermark.refactor.WatermarkBinder<com.ss.android.buzz.watermark.refactor.WatermarkMaterial> {
  
  override val layoutId: Int get() = R.layout.lc
   
  private var cachedViews: HashMap<Int, View?>? = null
  
  /**
   * Synchronized on this view so that the async blocks in bindData, which may run on separate pool
   * threads, read and fill the shared map one at a time.
   */
  @Synchronized
  fun getCachedView(id: Int): View? {
    if (cachedViews == null) {
       cachedViews = HashMap()
    }
    var view = cachedViews!![id]
    if (view == null) {
       view = findViewById(id)
       cachedViews!![id] = view
    }
    return view
  }

  // Binds header and cover concurrently, then waits for each of them in order.
  override suspend fun bindData(data: WatermarkMaterial) {
    withContext(ThreadPools.dispatcher()) {
      listOf(async {
        val headerView = getCachedView(R.id.header) as BuzzShareUserHeaderLayout2
        // This header takes only user info and text, with no login flag.
        headerView.bindData(data.userInfo, data.textContent)
      }, async {
        val galleryCoverView = getCachedView(R.id.gallery_cover) as BuzzGalleryCoverView
        bindGalleryCoverView(galleryCoverView, data.images)
      }).forEach { it.await() }
    }
  }
}
