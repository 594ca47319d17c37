/*
 * ImageView helpers: one maps the view's scale type to a Glide bitmap transformation, and the
 * other puts a loaded Drawable or Bitmap into the view.
 */
package com.ss.android.framework.imageloader.glideloader

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter

/**
 * FIT_START and FIT_END reuse FitCenter; CENTER, MATRIX and a null scale type get no
 * transformation.
 */
internal fun ImageView.getTransformationByScaleType(): Transformation<Bitmap>? {
    return when (this.scaleType) {
        ImageView.ScaleType.FIT_CENTER-> {
            FitCenter()
        }
        ImageView.ScaleType.CENTER_CROP -> {
            CenterCrop()
        }
        ImageView.ScaleType.CENTER_INSIDE -> {
            CenterInside()
        }
        ImageView.ScaleType.FIT_XY -> {
            CenterInside()
        }
        ImageView.ScaleType.CENTER -> {
            null
        }
        ImageView.ScaleType.MATRIX -> {
            null
        }
        ImageView.ScaleType.FIT_START -> {
            FitCenter()
        }
        ImageView.ScaleType.FIT_END -> {
            FitCenter()
        }
        null -> {
            null
        }
    }
}

/**
 * A null resource clears the image, and values that are neither a Drawable nor a Bitmap leave the
 * view unchanged. A Bitmap is never Animatable, so only a drawable can be started, and only when
 * animatable is true.
 */
fun ImageView.setResource(resource: Any?, animatable: Boolean) {
    if (resource == null) {
        this.setImageDrawable(null)
    } else if (resource is Drawable) {
        setImageDrawable(resource)
    } else if (resource is Bitmap) {
        setImageBitmap(resource)
    }
    if (resource is Animatable && animatable) {
        resource.start()
    }
}
