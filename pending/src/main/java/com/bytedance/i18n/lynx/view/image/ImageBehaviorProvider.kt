/*
 * Supplies Lynx with a bitmap loader and the image behaviors that use it; getBehaviors installs
 * ImageLoader on LynxImageLoader before it builds the bundle. loadImage fetches http and https
 * URLs resized to the requested size, turns every other source into a drawable id through d.a().a,
 * and reports each outcome only through handler.onResult, with the bitmap or null first and null
 * second.
 */
package com.bytedance.i18n.lynx.view.image

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.lynx.view.LynxBehaviorProvider
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.lynx.tasm.ui.imageloader.LynxImageLoader
import com.bytedance.lynx.tasm.ui.imageloader.LynxImageLoader.ImageListener
import com.bytedance.lynx.tasm.ui.imageloader.LynxImageLoader.LoadCallback
import com.lynx.tasm.ui.image.b.d
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

@ServiceBinding(value = LynxBehaviorProvider::class)
class ImageBehaviorProvider : LynxBehaviorProvider {
  /**
   * A single shared instance with no fields, so separate loads share no state through it.
   */
  object ImageLoader : LynxImageLoader.ImageLoader {
    override fun loadImage(
      context: Context,
      cacheKey: String,
      src: String,
      width: Float,
      height: Float,
      listener: ImageListener?,
      handler: LoadCallback
    ) {
      if (src.startsWith("http://") || src.startsWith("https://")) {
        // Float sizes are truncated by toInt, so a request of 120.9 by 80.5 asks for 120 by 80.
        com.ss.android.framework.imageloader.base.ImageLoader.getInstance()
          .with(context)
          .asBitmap()
          .load(src)
          .resize(width.toInt(), height.toInt())
          .listener(object : DrawableCallback<Bitmap> {
            override fun onResourceReady(
              resource: Bitmap,
              isSuccess: Boolean,
              imageRequestInfo: ImageRequestInfo?
            ) {
              handler.onResult(resource, null)
            }

            override fun onLoadFailed(
              isSuccess: Boolean,
              imageRequestInfo: ImageRequestInfo?
            ) {
              // To the handler, a failed fetch looks the same as a missing drawable: a null
              // bitmap.
              handler.onResult(null, null)
            }
          })
          .start()
      } else {
        // Any non-network source is resolved as a local drawable; only "local://" carries a name
        val imgName = if (src.startsWith("local://")) src.split("local://").getOrNull(1).orEmpty() else ""
        val drawableId = d.a().a(context, imgName)
        // A non-positive id starts no load and is reported as a null bitmap. The local path also
        // sets no failure listener and no resize.
        if (drawableId > 0) {
          com.ss.android.framework.imageloader.base.ImageLoader.getInstance()
            .with(context)
            .asBitmap()
            .load(drawableId)
            .listener(object : DrawableCallback<Bitmap> {
              override fun onResourceReady(
                resource: Bitmap,
                isSuccess: Boolean,
                imageRequestInfo: ImageRequestInfo?
              ) {
                handler.onResult(resource, null)
              }
            })
            .start()
        } else {
          handler.onResult(null, null)
        }
      }
    }
  }

  override fun getBehaviors(): List<com.lynx.tasm.behavior.a_2> {
    // Runs on every call, replacing the installed loader before the bundle is created.
    LynxImageLoader.setImageLoader(ImageLoader)
    return LynxImageLoader.imageBehaviorBundle().create()
  }
}
