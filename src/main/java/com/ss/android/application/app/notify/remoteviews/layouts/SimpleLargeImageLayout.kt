/*
 * Reuses LargeImageNotifyLayout's view filling unchanged but inflates a different layout resource,
 * so that layout is filled through the same view ids and rules.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import id.co.quavinia.R

/*
 * Large image layout, expanded from [LargeImageNotifyLayout].
 */
internal class SimpleLargeImageLayout : LargeImageNotifyLayout {
  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider?) : super(context, model, bp)

  override fun getLayoutId() = R.layout.yx
}
