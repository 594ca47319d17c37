/*
 * Provides the shared base for single-layout notification holders: each subclass supplies a layout
 * id and calls bindContent first in its buildRemoteViews to paint the background and main text
 * before it fills its own views. Style flags come from a NotificationStyleInfo built from the
 * model and bitmap provider, which subclasses read through tintForVendorDevices.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import android.os.Build
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.remoteviews.compat.Checks
import com.ss.android.application.app.notify.view.NotificationStyleInfo
import com.ss.android.application.app.notify.view.RemoteViewsNotificationHolder
import id.co.quavinia.R

/*
 * Base logic of the notification layouts.
 */
internal abstract class AbstractNotifyLayout constructor(
  context: Context,
  model: NotificationMessage,
  bp: BitmapProvider? = null,
  val expanded: Boolean = false
) : RemoteViewsNotificationHolder(context, model, bp) {

  val viewHolder = NotificationStyleInfo(model,bp)

  fun tintForVendorDevices(): NotificationStyleInfo {
    return viewHolder
  }

  fun bindContent() {
    if (!Checks.isAvailable()) {
      getOrCreateHolder(R.id.content_layout).setBackgroundResource(R.drawable.ag3)
    }

    if (viewHolder.customColors) {
      getOrCreateHolder(R.id.root).setBackgroundColor(model.bgColor)
      getOrCreateTextHolder(R.id.single_text).setTextColor(model.textColor)
    } else {
      // The root background is set only on API levels above 20; on older versions the root keeps
      // its layout background, but vendor tweaks still run.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
        getOrCreateHolder(R.id.root).setBackgroundColor(context.resources.getColor(R.color.ra))
      }
      applyVendorTweaks()
    }

    val txtHolder = getOrCreateTextHolder(R.id.single_text)
    txtHolder.setText(model.text)

    // A size of zero or below leaves the layout's own text size in place.
    if (model.mCustomContentTextSize > 0) {
      txtHolder.setTextSize(model.mCustomContentTextSize.toFloat())
    }
  }
}
