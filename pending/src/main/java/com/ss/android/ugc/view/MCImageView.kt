/*
 * Wraps a single SSImageView that fills the frame with center-crop scaling; it is created from the
 * init block, so it exists before any load call. Image and video loads show the same placeholder
 * drawable. A non-empty video URL is loaded with 2 dp rounded corners, and otherwise the image Uri
 * is used. Detaching from the window cancels and drops any held coroutine job.
 */
package com.ss.android.ugc.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.KeyboardUtils

import id.co.quavinia.R

import kotlinx.coroutines.Job

class MCImageView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    /**
     * Assigned by initView during construction; touching it earlier would throw.
     */
    private lateinit var imageView: SSImageView
    private var job: Job? = null

    constructor(context: Context) : this(context, null)

    private fun initView() {
        imageView = SSImageView(getContext())
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        val mImageParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(imageView, mImageParams)
    }

    fun loadImage(imageUri: Uri) {
        imageView.placeholder(R.drawable.default_simple_image_holder_listpage).load(imageUri)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (job != null) {
            job!!.cancel()
            job = null
        }
    }

    /**
     * videoUrl wins whenever it is non-empty; the possibly null imageUri is loaded only when
     * videoUrl is null or empty.
     */
    fun loadVideo(imageUri: Uri?, videoUrl: String, width: Int, height: Int) {
        if (!TextUtils.isEmpty(videoUrl)) {
            // Converts 2 dp to pixels for the current screen density.
            val radius = KeyboardUtils.dpToPx(2, getContext())
            imageView.cornerRadius(radius).placeholder(R.drawable.default_simple_image_holder_listpage).load(videoUrl)
        } else {
            imageView.placeholder(R.drawable.default_simple_image_holder_listpage).load(imageUri)
        }
    }

    fun clearImage() {
        // Resets to the placeholder drawable directly, without going through the image loader.
        imageView.setImageResource(R.drawable.default_simple_image_holder_listpage)
    }

    fun setColorFilter(filter: ColorFilter?) {
        imageView.setColorFilter(filter)
    }

    private fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    init {
        initView()
    }
}
