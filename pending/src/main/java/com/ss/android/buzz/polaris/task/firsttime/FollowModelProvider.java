package com.ss.android.buzz.polaris.task.firsttime;

import com.ss.android.framework.preference.SettingsModel;

/**
 * Supplies the settings item that configures a first-time follow task.
 */
public interface FollowModelProvider {
  SettingsModel.Item getFollowModel();
}
