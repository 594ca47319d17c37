package com.ss.android.buzz.notification.entrance.collectionOfNotification.loader;

import com.ss.android.notification.store.NotificationStateStore;

public final class NotificationSwitchProvider {

  public static final NotificationSwitchProvider INSTANCE;

  /**
   * Exposes the NotificationRepository singleton through the NotificationStateStore type by a
   * cast.
   */
  public final NotificationStateStore getStateStore() {
    return (NotificationStateStore) NotificationRepository.INSTANCE;
  }

  static {
    INSTANCE = new NotificationSwitchProvider();
  }

}
