/*
 * Builds an avatar-plus-text notification view: after bindContent sets the shared text, it places
 * an avatar loaded from the model's URL and an optional logo bitmap from the provider. When the
 * style flags ask, it also adds an abstract line and a video play icon, and it returns the filled
 * remoteViews even when no image loads.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import id.co.quavinia.R

internal class AvatarContentLayout(context: Context, model: NotificationMessage, bp: BitmapProvider?) : AbstractNotifyLayout(context, model, bp) {
  override fun getLayoutId() = R.layout.zr

  override fun buildRemoteViews(): RemoteViews? {
    bindContent()

    // fetch the remote url.
    val avatar = bitmapProvider?.loadBitmapFromUrl(model.mAvatarUrl) ?:
          BitmapFactory.decodeResource(context.resources, R.drawable.pf)

    // Both the URL load and the resource decode can yield null, and in that case the avatar view
    // keeps its layout default.
    if (avatar != null) {
      getOrCreateImageHolder(R.id.avatar_icon).setImageBitmap(avatar)
    }

    val logoBmp = bitmapProvider?.loadBitmap(model)
    if (logoBmp != null) {
      getOrCreateImageHolder(R.id.content_icon).show()
      getOrCreateImageHolder(R.id.content_icon).setImageBitmap(logoBmp)
      getOrCreateImageHolder(R.id.small_icon_v2).setVisible(!model.disableSmallLogoIcon)
    } else {
      getOrCreateImageHolder(R.id.content_icon).hide()
      getOrCreateImageHolder(R.id.small_icon_v2).hide()
    }

    var maxlines = 2
    if (tintForVendorDevices().abstractText) {
      // Splits two lines between title and abstract: an abstract count of 0 gives title 2 and
      // abstract 0, and 1 gives 1 and 1. Any negative or above-1 value falls back to 1, so a count
      // of 5 also gives 1 and 1.
      var titleLineNum = maxlines - if (model.mAbstractLineNum < 0 || maxlines - 1 < model.mAbstractLineNum) 1 else model.mAbstractLineNum
      getOrCreateTextHolder(R.id.single_text).setMaxLines(titleLineNum)
      getOrCreateTextHolder(R.id.abstract_text).setMaxLines(maxlines - titleLineNum)
      getOrCreateTextHolder(R.id.abstract_text).let { abs ->
        abs.setText(model.mAbstract)
        abs.show()
      }
    }

    if (tintForVendorDevices().videoStyle) {
      getOrCreateImageHolder(R.id.video_cover_play_icon).show()
    }

    return remoteViews
  }
}
