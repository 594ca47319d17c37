/*
 * Fills a multi-image share layout from a watermark material. Three child coroutines on the main
 * dispatcher bind the user header, the footer title and subtitle, and the cover watermark with the
 * gallery images. bindData returns only after all three have finished.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterModel
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterViewV2Login
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout3
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BuzzMultiImageLayoutV2Login(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseMultiImageLayoutV2(context, attrs, defStyleAttr), WatermarkBinder<WatermarkMaterial> {

    /**
     * Layout resource this subclass supplies through the overridden layoutId.
     */
    override val layoutId: Int
        get() = R.layout.ld

    override suspend fun bindData(material: WatermarkMaterial) {
        // Every async block runs on the main dispatcher, so the blocks take turns on the main
        // thread rather than running in parallel. Awaiting them in order rethrows a failure from
        // any block.
        withContext(ThreadPools.mainDispatcher()) {
            listOf<Deferred<Unit>>(
                async {
                    val header = findViewById<BuzzShareUserHeaderLayout3>(R.id.header)
                    // The `!!` throws a NullPointerException if the inflated layout has no view
                    // with this id; the footer and cover lookups below behave the same way.
                    header!!.bindData(material.userInfo, material.textContent, false, material.isLoginWatermark)
                },
                async {
                    val footer = findViewById<WaterMarkFooterViewV2Login>(R.id.footer)
                    footer!!.bindData(
                        WaterMarkFooterModel.FooterData(material.footerTitle, material.footerSubtitle),
                        material.isLoginWatermark
                    )
                },
                async {
                    val coverWaterMarkView = findViewById<SSImageView>(R.id.cover_water_mark_view)
                    // Both flags must be true for the view to show. For example, with watermarking
                    // enabled but isLoginWatermark false, the view becomes GONE.
                    coverWaterMarkView!!.visibility = if (material.isWatermarkEnabled && material.isLoginWatermark) View.VISIBLE else View.GONE
                    val coverWaterMarkView2 = findViewById<SSImageView>(R.id.cover_water_mark_view)
                    // The alpha is read from the current settings value each time bindData runs.
                    coverWaterMarkView2!!.alpha = BuzzSettings.waterMarkStrategy.value.coverWatermarkAlpha
                    val galleryCoverView = findViewById<BuzzGalleryCoverView>(R.id.gallery_cover)
                    bindGalleryCoverView(galleryCoverView!!, material.images)
                    Unit
                }
            ).forEach { it.await() }
        }
    }
}
