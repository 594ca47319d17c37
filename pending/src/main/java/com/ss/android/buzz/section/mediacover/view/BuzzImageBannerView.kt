/*
 * Displays one banner image for a cover item, in a view inflated at construction. bindData shows
 * the view and swaps the placeholder resource for the one tied to the model's mediaId. It then
 * loads the image stretched to the view's bounds; a missing image hides the view again through
 * isPreloadNeeded. The image view reference is captured once during inflation and reused by reset,
 * onShow and onHide.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.mediacover.GenericCoverContract
import com.ss.android.buzz.section.mediacover.model.ImageCoverItem
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class BuzzImageBannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, int: Int = 0)
    : ConstraintLayout(context, attributeSet, int), GenericCoverContract.GenericCoverView, LayoutContainer {
    private lateinit var mLocale: Locale
    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }
    override lateinit var presenter: GenericCoverContract.GenericCoverPresenter

    override val ctx: Context
        get() = context
    override val rootViewGroup: ViewGroup
        get() = this
    override val containerView: View
        get() = this
    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override fun isPreloadNeeded() {
        setVisibility(View.GONE)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.h1, this)
        // Captured once here; reset, onShow, onHide and loadImage all throw if called before this
        // runs, since the field is lateinit.
        mImageView = findViewById<SSImageView>(R.id.img_banner)
    }

    /**
     * Drawable resource id; it starts as R.drawable.w1 and is replaced on every bindData.
     */
    private var placeholder = R.drawable.w1

    override var coverWidth: Int = DimenUtils.screenWidth(context)

    private lateinit var mImageView: SSImageView

    override fun reset() {
        mImageView.reset()
    }

    override fun onShow() {
        mImageView.resume()
    }

    override fun onHide() {
        mImageView.pause()
    }

    private fun setImageBanner(image: BzImage?) {
        // A null image overrides the VISIBLE that bindData just set, leaving the banner hidden.
        image?.let {
            visibility = View.VISIBLE
            loadImage(context, it)
        } ?: isPreloadNeeded()
    }

    override fun bindData(data: ImageCoverItem) {
        visibility = View.VISIBLE
        // Set before setImageBanner because loadImage reads it.
        placeholder = ImageDrawableHelper.getDrawableResId(data.mediaId)
        setImageBanner(data.image)
    }

    private fun loadImage(context: Context, image: BzImage) {
        // FIT_XY stretches the bitmap to the view's bounds regardless of aspect ratio, and
        // clearing the background removes anything drawn behind the image.
        mImageView.scaleType = ImageView.ScaleType.FIT_XY
        mImageView.setBackgroundResource(0)
        AppImageLoader.load(
            mImageView.placeholder(placeholder),
            image
        )
    }

    override fun bindDataWithPayload(data: ImageCoverItem, payload: Any?) {
    }

    init {
        inflateLayout(context)
    }
}
