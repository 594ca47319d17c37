/*
 * Hands DualLayoutNotificationHolder a SimpleTextLayout as the small holder and a
 * SimpleLargeImageLayout as the large holder. By default both are created from the same context,
 * model and provider, and either can be replaced through the constructor arguments.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view.DualLayoutNotificationHolder
import com.ss.android.application.app.notify.view.NotificationLayoutHolder

internal class CombinedLargeImageLayout : DualLayoutNotificationHolder {
  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider? = null,
              smallRvHolder: NotificationLayoutHolder = SimpleTextLayout(context, model, bp),
              largeRvHolder: NotificationLayoutHolder = SimpleLargeImageLayout(context, model, bp)) :
      super(context,model,bp,smallRvHolder,largeRvHolder)
}
