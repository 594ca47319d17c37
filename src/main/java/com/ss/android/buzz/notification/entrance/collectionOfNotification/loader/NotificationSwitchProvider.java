/*
 * Hands out the repository through a static getter. The return type is the imported data-layer
 * NotificationRepository, while the returned object is the INSTANCE of the same-named class in
 * this loader package.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.loader;

import com.ss.android.notification.data.NotificationRepository;

public final class NotificationSwitchProvider {

  public static final NotificationSwitchProvider INSTANCE;

  /**
   * Exposes the NotificationRepository singleton through the repository interface.
   */
  public static NotificationRepository getStateStore() {
    // Fully qualified because the simple name already refers to the imported type.
    return com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationRepository.INSTANCE;
  }

  static {
    INSTANCE = new NotificationSwitchProvider();
  }

}
