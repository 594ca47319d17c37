/*
 * Fills a multi-image share view from a WatermarkMaterial: a user header, a footer with title and
 * subtitle, and a gallery cover with an optional watermark overlay. Child views are looked up once
 * through a lazily created id-to-view map and reused afterwards. Binding runs on the main
 * dispatcher, so the three async blocks share one thread and switch only where they suspend.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.view.View
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterModel
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterViewV2Logout
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout3
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BuzzMultiImageLayoutV2Logout constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : BaseMultiImageLayoutV2(context, attrs, defStyleAttr), com.ss.android.buzz.watermark.refactor.WatermarkBinder<com.ss.android.buzz.watermark.refactor.WatermarkMaterial> {
  
  override val layoutId: Int get() = R.layout.le
   
  private var cachedViews: HashMap<Int, View?>? = null
  
  /**
   * Returns the cached child for id, finding it on first request; a null result is stored too, but
   * a null entry looks the same as a missing one, so a missing id is looked up again each call.
   */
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

  // Binds header, footer and cover concurrently, then waits for each of them in order.
  override suspend fun bindData(data: WatermarkMaterial) {
    withContext(Dispatchers.Main) {
      listOf(async {
        val headerView = getCachedView(R.id.header) as BuzzShareUserHeaderLayout3
        headerView.bindData(data.userInfo, data.textContent, false, data.isLoginWatermark)
      }, async {
        val footerView = getCachedView(R.id.footer) as WaterMarkFooterViewV2Logout
        footerView.bindData(WaterMarkFooterModel.FooterData(data.footerTitle, data.footerSubtitle), data.isLoginWatermark)
      }, async {
        val waterMarkView = getCachedView(R.id.cover_water_mark_view) as SSImageView
        // The overlay shows only when watermarking is enabled and the material is a login
        // watermark; enabled but not login gives GONE.
        waterMarkView.visibility = if (data.isWatermarkEnabled && data.isLoginWatermark) View.VISIBLE else View.GONE
        // Its opacity comes from the current waterMarkStrategy setting, cast to WaterMarkStrategy.
        waterMarkView.alpha = (BuzzSettings.waterMarkStrategy.value as BuzzSettings.WaterMarkStrategy).coverWatermarkAlpha
        val galleryCoverView = getCachedView(R.id.gallery_cover) as BuzzGalleryCoverView
        bindGalleryCoverView(galleryCoverView, data.images)
      }).forEach { it.await() }
    }
  }
}
