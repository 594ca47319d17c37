/*
 * Pairs an avatar text layout as the small holder with an avatar large-image layout as the large
 * holder and hands both to DualLayoutNotificationHolder. By default both are built from the same
 * context, model and provider, and callers may pass their own holders instead.
 */
package com.ss.android.application.app.notify.remoteviews.layouts

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view.DualLayoutNotificationHolder
import com.ss.android.application.app.notify.view.NotificationLayoutHolder

internal class CombinedAvatarLayout : DualLayoutNotificationHolder {
  constructor(context: Context, model: NotificationMessage, bp: BitmapProvider? = null,
              smallRvHolder: NotificationLayoutHolder = AvatarContentLayout(context, model, bp),
              largeRvHolder: NotificationLayoutHolder = AvatarLargeImageLayout(context, model, bp)) :
      super(context,model,bp,smallRvHolder,largeRvHolder)
}
