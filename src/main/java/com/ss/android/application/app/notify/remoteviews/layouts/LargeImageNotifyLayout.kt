/*
 * Builds the expanded large-image notification view and passes true as the base class's expanded
 * flag. It fills the large image and a fixed drawable icon, and for video-style messages a play
 * icon, a duration label and an optional origin-scale image. It returns null when the style
 * forbids a large image or the provider has no bitmap.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.common.util.AppCommonUtil
import id.co.quavinia.R

internal open class LargeImageNotifyLayout : AbstractNotifyLayout {

  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider?) : super(context, model, bp, true)

  override fun getLayoutId() = R.layout.yy

  override fun buildRemoteViews(): RemoteViews? {
    bindContent()
    val largeImageBmp = bitmapProvider?.loadBitmap(model)
    if (tintForVendorDevices().largeImage && largeImageBmp != null) {
      getOrCreateImageHolder(R.id.large_image).let {
        it.setImageBitmap(largeImageBmp)
        it.show()
      }

      getOrCreateImageHolder(R.id.icon).setImageResource(R.drawable.icon)
      if (tintForVendorDevices().videoStyle) {
        getOrCreateImageHolder(R.id.video_cover_play_icon).show()
        if (model.videoDuration > 0) {
          getOrCreateTextHolder(R.id.video_cover_time_txt).let {
            it.show()
            it.setRawText(AppCommonUtil.secondsToTimer(model.videoDuration))
          }
        }

        // This is reached only for video-style messages, and it moves the same bitmap from
        // large_image into large_image_origin.
        if (tintForVendorDevices().originScaleImage) {
              getOrCreateImageHolder(R.id.large_image).hide()
              getOrCreateImageHolder(R.id.large_image_origin).let {
                  it.show()
                  it.setImageBitmap(largeImageBmp)
              }
          }
      }
    } else return null
    return remoteViews
  }
}
