/*
 * Supplies notification center settings with fallbacks. getCode returns the configured bottom bar
 * style, or 1 when the settings or that field is missing. getDurationSeconds returns the badge
 * update interval, or 180 in the same cases. Both read the settings through one lazily filled
 * static cache.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification;

import com.ss.android.buzz.BuzzSettings;

public final class CollectionNotificationConfig implements com.ss.android.notification.CodeProvider {

  public static final CollectionNotificationConfig INSTANCE = new CollectionNotificationConfig();

  /**
   * Set on the first read that yields a value; while the settings value is null, every call asks
   * BuzzSettings again.
   */
  public static BuzzSettings.BuzzNotificationCenterConfig cachedConfig;

  // Loads the notification center settings once and caches them.
  private static BuzzSettings.BuzzNotificationCenterConfig getConfigModel() {
    if (cachedConfig == null) {
      cachedConfig = BuzzSettings.INSTANCE.getBuzzNotificationCenterConfig().getValue();
    }

    return cachedConfig;
  }

  @Override
  public int getCode() {
    BuzzSettings.BuzzNotificationCenterConfig configModel = getConfigModel();
    if (configModel != null) {
      Integer bottomBarStyle = configModel.getBottomBarStyle();
      if (bottomBarStyle != null) {
        return bottomBarStyle;
      }
    }
    return 1;
  }

  public static long getDurationSeconds() {
    BuzzSettings.BuzzNotificationCenterConfig configModel = getConfigModel();
    if (configModel != null) {
      Long updateBadgeInterval = configModel.getUpdateBadgeInterval();
      if (updateBadgeInterval != null) {
        return updateBadgeInterval;
      }
    }
    return 180L;
  }
}
