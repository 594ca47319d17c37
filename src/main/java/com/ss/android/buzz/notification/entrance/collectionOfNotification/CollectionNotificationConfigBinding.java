/*
 * Registers a CodeProvider service that forwards getCode to the shared
 * CollectionNotificationConfig instance, so both report the same bottom bar style code.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.notification.CodeProvider;

@ServiceBinding(CodeProvider.class)
public final class CollectionNotificationConfigBinding implements CodeProvider {

  public final CollectionNotificationConfig config = CollectionNotificationConfig.INSTANCE;

  @Override
  public int getCode() {
    return this.config.getCode();
  }

}
