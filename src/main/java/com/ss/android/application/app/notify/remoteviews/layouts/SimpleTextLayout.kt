/*
 * Keeps all of TextNotifyLayout's binding and only swaps the layout resource, so the same view ids
 * are filled with the same rules.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import id.co.quavinia.R

internal class SimpleTextLayout : TextNotifyLayout {
  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider?) : super(context, model, bp)

  override fun getLayoutId() = R.layout.za
}
