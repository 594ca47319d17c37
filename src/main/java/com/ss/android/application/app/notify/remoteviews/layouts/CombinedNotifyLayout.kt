/*
 * Combines TextNotifyLayout and LargeImageNotifyLayout into one DualLayoutNotificationHolder as
 * its small and large holders. By default both share this constructor's context, model and bitmap
 * provider, and callers can pass other holders to swap either side.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view.DualLayoutNotificationHolder
import com.ss.android.application.app.notify.view.NotificationLayoutHolder

// nested logic for 2 kinds of layouts.
internal class CombinedNotifyLayout : DualLayoutNotificationHolder {
  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider? = null,
              smallRvHolder: NotificationLayoutHolder = TextNotifyLayout(context, model, bp),
              largeRvHolder: NotificationLayoutHolder = LargeImageNotifyLayout(context, model, bp)):
      super(context,model,bp,smallRvHolder,largeRvHolder)
}
