/*
 * Renders a single-image watermark card by filling a fixed inflated layout with a header, text,
 * the loaded image and an optional banner. bindData starts two async jobs on a ThreadPools
 * dispatcher, one for the header and one for text, image and banner, and returns only after both
 * finish. The material's isEnabled flag decides whether the text goes in the centre text view or
 * in the footer. updateBanner runs last, because it needs the loaded drawable's size and the
 * footer's measured height to size and place the banner.
 */
package com.ss.android.buzz.social.watermark.view.singleimage

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.social.watermark.view.footer.BuzzWaterMarkFooterView
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout
import com.ss.android.buzz.watermark.refactor.SingleImageWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import com.ss.android.framework.image.ImageLoader
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

public class BuzzSingleImageLayout public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), WatermarkBinder<SingleImageWaterMarkMaterial> {
  init {
    // The layout must be inflated first, because every findViewById below looks up ids from it.
    inflate(context, R.layout.lb, this)
  }

  public override suspend fun bindData(material: SingleImageWaterMarkMaterial) {
    // Both jobs are children of this scope, so if one throws, the other is cancelled and the error
    // reaches the caller.
    withContext(ThreadPools.coroutineDispatcher()) {
            val headerAsync = async {
                findViewById<BuzzShareUserHeaderLayout>(R.id.header)!!.bindData(material.header)
            }
            val contentAsync = async {
                if (material.isEnabled) {
                    findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.visibility = View.GONE
                    findViewById<SSTextView>(R.id.image_center_text)!!.visibility = View.VISIBLE
                    // The size and the 12-line cap are set only when the material gives a size;
                    // otherwise the layout's values stay.
                    material.textContent.textSize?.let {
                        findViewById<SSTextView>(R.id.image_center_text)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it)
                        findViewById<SSTextView>(R.id.image_center_text)!!.maxLines = 12
                    }
                    findViewById<SSTextView>(R.id.image_center_text)!!.text = material.textContent.buildText(context)
                } else {
                    findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.visibility = View.VISIBLE
                    findViewById<SSTextView>(R.id.image_center_text)!!.visibility = View.GONE
                    findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.bindModel(BuzzWaterMarkFooterView.FooterModel(material.textContent))
                }
                // The drawable may be null; updateBanner then leaves the banner hidden.
                val drawable = ImageLoader.loadDrawableAsync(material.imageUrl, context).await()
                findViewById<SSImageView>(R.id.image)!!.setImageDrawable(drawable)
                updateBanner(material.bannerResId, drawable)
            }
            listOf(headerAsync, contentAsync).forEach { deferred -> deferred.await() }
        }
  }

  private final fun updateBanner(bannerResId: Int, imageDrawable: Drawable?) {
    // The banner is hidden first, so every early return below leaves it hidden.
    findViewById<SSImageView>(R.id.banner)!!.visibility = View.GONE
    if (imageDrawable == null || bannerResId <= 0) return
    // The footer is visible only when isEnabled is false, so the banner appears only in that case.
    if (findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.visibility != View.VISIBLE) return
    val banner = context.resources.getDrawable(bannerResId)
    findViewById<SSImageView>(R.id.banner)!!.visibility = View.VISIBLE
    val screenWidth = context.resources.displayMetrics.widthPixels
    // A spec of 0 is UNSPECIFIED, so the footer is measured at the exact screen width with
    // whatever height it needs.
    findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), 0)
    val width = DimenUtils.getScreenWidth(context)

    // This is the image height when scaled to screen width, plus 46dp; e.g. a width of 1080 and a
    // 1000x2000 drawable give 2160 plus 46dp in pixels.
    val imageHeight = width * imageDrawable.intrinsicHeight / imageDrawable.intrinsicWidth + DimensionUtils.dpToPx(46, context).toInt()

    val bottomSpace = imageHeight + findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.measuredHeight
    val params: ViewGroup.LayoutParams = findViewById<SSImageView>(R.id.banner)!!.getLayoutParams()
    // Wide or square images keep the banner unshifted; tall ones shift it by 0.66 of (width minus
    // bottomSpace), plus the footer height.
    if (imageDrawable.intrinsicWidth >= imageDrawable.intrinsicHeight) {
        findViewById<SSImageView>(R.id.banner)!!.setTranslationY(0f)
    } else {
        findViewById<SSImageView>(R.id.banner)!!.setTranslationY((width - bottomSpace) * 0.66f + findViewById<BuzzWaterMarkFooterView>(R.id.footer)!!.measuredHeight)
    }
    // The banner takes 30% of the width and keeps its own aspect ratio; e.g. a width of 1080 gives
    // 324.
    params.width = width * 3 / 10
    params.height = params.width * banner.intrinsicHeight / banner.intrinsicWidth
    findViewById<SSImageView>(R.id.banner)!!.setLayoutParams(params)
    findViewById<SSImageView>(R.id.banner)!!.setImageDrawable(banner)
    findViewById<SSImageView>(R.id.banner)!!.visibility = View.VISIBLE
  }
}
