package com.ss.android.football.matchdetail.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * A live room picture sized to the row's width, with a "GIF" or "long picture" tag.
 */
class ImageWithTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val image = SSImageView(context)
    private val tag = TextView(context)

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tag.setTextColor(0xFFFFFFFF.toInt())
        tag.setBackgroundColor(0x99000000.toInt())
        addView(tag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    /**
     * A portrait picture is shown square, cut to the middle; a landscape one keeps its ratio. The
     * tag tells a GIF or a long (portrait) picture. A picture that ends its message (the only one,
     * or the last of a gallery) has no gap below it.
     */
    fun bind(image: BzImage, targetWidth: Int, isPortrait: Boolean, isSingleView: Boolean) {
        val height = if (isPortrait || image.width <= 0) {
            targetWidth
        } else {
            targetWidth * image.height / image.width
        }
        this.image.layoutParams = LayoutParams(targetWidth, height)
        this.image.placeholder(R.drawable.w1).centerCrop()
        AppImageLoader.loadImage(this.image, image)
        tag.text = when {
            image.mimeType == "image/gif" -> "GIF"
            isPortrait -> "Long"
            else -> ""
        }
        tag.visibility = if (tag.text.isEmpty()) GONE else VISIBLE
        setPadding(0, 0, 0, if (isSingleView) 0 else targetWidth / 40)
    }
}
