/*
 * Builds the collapsed text notification view: bindContent sets the shared text, then a logo
 * bitmap from the provider fills the icon, or the default icon block is shown if it is missing.
 * Style flags then set the line limits, an optional abstract and a video play icon, and the filled
 * remoteViews is always returned.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import id.co.quavinia.R

/*
 * Small image label and multiline text style.
 */
internal open class TextNotifyLayout : AbstractNotifyLayout {
  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider?) : super(context, model,
      bp, false)

  override fun getLayoutId() = R.layout.zb

  override fun buildRemoteViews(): RemoteViews? {
    bindContent()
    val logoBmp = bitmapProvider?.loadBitmap(model)
    if (logoBmp != null) {
      getOrCreateImageHolder(R.id.icon).setImageBitmap(logoBmp)
      getOrCreateHolder(R.id.default_icon_layout).hide()
      getOrCreateImageHolder(R.id.small_icon_v2).setVisible(!model.disableSmallLogoIcon)
    } else {
      getOrCreateHolder(R.id.default_icon_layout).show()
      getOrCreateImageHolder(R.id.icon).hide()
      getOrCreateHolder(R.id.icon_layout).hide()
    }

    var maxlines = 2
    if (tintForVendorDevices().expandedStyle) {
      // A text size of 15 or below, including 0 when no custom size is set, allows three lines,
      // while a larger custom size keeps two.
      if (model.mCustomContentTextSize <= 15) {
        maxlines = 3
      }
      val holder = getOrCreateTextHolder(R.id.single_text)
      holder.setMaxLines(maxlines)
    }
    if (tintForVendorDevices().abstractText) {
      // With three lines, an abstract count of 2 gives title 1 and abstract 2, while 3 or more
      // falls back to 1 and gives title 2 and abstract 1. This step overrides the title limit set
      // just above.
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
