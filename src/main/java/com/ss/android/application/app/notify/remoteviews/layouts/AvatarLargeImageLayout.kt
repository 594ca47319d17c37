/*
 * Builds an expanded notification with a large image and an avatar icon after bindContent paints
 * the shared text. It returns null unless the style allows a large image and the provider yields
 * one. For video-style messages it also shows a play icon and a duration label, and when asked it
 * moves the bitmap into the origin-scale image view.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.common.util.AppCommonUtil
import id.co.quavinia.R

internal class AvatarLargeImageLayout(context: Context, model: NotificationMessage, bp: BitmapProvider?) : AbstractNotifyLayout(context, model, bp) {
  override fun getLayoutId() = R.layout.zs

  override fun buildRemoteViews(): RemoteViews? {
    bindContent()
    val largeImageBmp = bitmapProvider?.loadBitmap(model)
    if (tintForVendorDevices().largeImage && largeImageBmp != null) {
      getOrCreateImageHolder(R.id.large_image).let {
        it.setImageBitmap(largeImageBmp)
        it.show()
      }

      // fetch the remote url.
      val avatar = bitmapProvider?.loadBitmapFromUrl(model.mAvatarUrl) ?:
          BitmapFactory.decodeResource(context.resources, R.drawable.pf)

      if (avatar != null) {
        getOrCreateImageHolder(R.id.icon).setImageBitmap(avatar)
      }

      if (tintForVendorDevices().videoStyle) {
        getOrCreateImageHolder(R.id.video_cover_play_icon).show()
        // A duration of 0 or less leaves the time label at its layout default.
        if (model.videoDuration > 0) {
          getOrCreateTextHolder(R.id.video_cover_time_txt).let {
            it.show()
            it.setRawText(AppCommonUtil.secondsToTimer(model.videoDuration))
          }
        }
        // This flag is checked only inside the video branch, so non-video messages always use
        // large_image.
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
