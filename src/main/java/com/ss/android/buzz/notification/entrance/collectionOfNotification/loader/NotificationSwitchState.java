/*
 * Keeps one process-wide on/off flag in a static field with static accessors; it is false until
 * setEnabled(true) is called.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.loader;

public final class NotificationSwitchState {
  public static final NotificationSwitchState INSTANCE;
  public static boolean enabled;

  public static boolean getEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }

  static {
    INSTANCE = new NotificationSwitchState();
  }
}
