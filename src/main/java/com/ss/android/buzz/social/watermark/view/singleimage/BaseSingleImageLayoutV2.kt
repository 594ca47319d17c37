/*
 * Base for single-image watermark layouts, where each subclass names its own layout through
 * layoutId. init inflates that layout and looks up the header, footer, cover, centre-text and
 * content-image views by fixed ids. Any view a layout lacks stays null and is skipped during
 * binding. bindData binds the header, the footer, and the cover, text and image as three parallel
 * async jobs on the ThreadPools dispatcher. It returns only after all three finish.
 */
package com.ss.android.buzz.social.watermark.view.singleimage

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterModel
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout3
import com.ss.android.buzz.watermark.refactor.SingleImageWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

abstract class BaseSingleImageLayoutV2(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), WatermarkBinder<SingleImageWaterMarkMaterial> {

    abstract val layoutId: Int

    companion object {
        @JvmField
        val HEADER_VIEW_ID = R.id.buzz_water_mark_header
        @JvmField
        val FOOTER_VIEW_ID = R.id.buzz_water_mark_footer
        @JvmField
        val CONTENT_IMAGE_ID = R.id.buzz_water_mark_content_image
        @JvmField
        val COVER_WATERMARK_ID = R.id.buzz_water_mark_cover_watermark_view
        @JvmField
        val IMAGE_CENTER_TEXT_ID = R.id.buzz_water_mark_image_center_text
    }

    /* ------------------- Views ------------------ */

    var headerView: BuzzShareUserHeaderLayout3? = null

    var contentImageView: SSImageView? = null

    var footerView: WaterMarkFooterModel? = null

    var coverWatermarkView: SSImageView? = null

    var imageCenterTextView: SSTextView? = null

    init {
        inflate(context, this.layoutId, this)
        initViews()
    }

    private fun initViews() {
        headerView = findViewById(HEADER_VIEW_ID)
        contentImageView = findViewById(CONTENT_IMAGE_ID)
        // The safe cast leaves footerView null when the view is missing or is not a
        // WaterMarkFooterModel, so footer binding is then skipped.
        footerView = findViewById<View>(FOOTER_VIEW_ID) as? WaterMarkFooterModel
        coverWatermarkView = findViewById(COVER_WATERMARK_ID)
        imageCenterTextView = findViewById(IMAGE_CENTER_TEXT_ID)
    }

    override suspend fun bindData(material: SingleImageWaterMarkMaterial) {
        // withContext suspends the caller until every child job completes, and awaiting each job
        // in turn rethrows the first failure it meets.
        return withContext(ThreadPools.getDispatcher()) {
            listOf(
                async {
                    headerView?.bindData(
                        material.header,
                        material.textContent,
                        material.isEnabled,
                        material.hasCover
                    )
                },
                async {
                    footerView?.bindData(
                        WaterMarkFooterModel.FooterData(
                            material.subtitle,
                            material.link
                        ),
                        material.hasCover
                    )
                },
                async {
                    coverWatermarkView?.let {
                        it.visibility =
                            if (BuzzSettings.coverWatermarkSwitch.value.isEnabled && material.hasCover) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        // The alpha is set whether the view ends up visible or gone.
                        it.alpha = BuzzSettings.waterMarkStrategy.value.coverWatermarkAlpha
                    }

                    imageCenterTextView?.let {
                        if (material.isEnabled) {
                            it.visibility = View.VISIBLE
                            // The custom size is read as dp and is applied together with the
                            // 12-line cap; without a textSize, neither the size nor the line limit
                            // is changed.
                            material.textContent.textSize?.let { textSize ->
                                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                                it.maxLines = 12
                            }
                            it.text = material.textContent.getText(it.context)
                        } else {
                            it.visibility = View.GONE
                        }
                    }

                    // The same 4 dp rounded-corner request is used for both the image and the
                    // label fallback.
                    val builder =
                        ImageRequestBuilder().setRoundedCornerRadius(
                            DimenUtils.dpToPx(4)
                        )
                    // When the material has no image, the label is loaded as the content picture
                    // instead.
                    if (material.image != null) {
                        contentImageView?.setImageDrawable(
                            ImageLoader.loadAsync(
                                material.image,
                                context,
                                builder
                            ).await()
                        )
                    } else {
                        contentImageView?.setImageDrawable(
                            ImageLoader.loadAsync(
                                material.label,
                                context,
                                builder
                            ).await()
                        )
                    }
                }
            ).forEach { it.await() }
        }
    }
}
