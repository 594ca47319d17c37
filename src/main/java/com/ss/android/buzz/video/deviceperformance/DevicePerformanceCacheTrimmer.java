/*
 * Handles device-performance cache-trim callbacks by advancing a value kept in PlayerSettings and
 * clearing the device performance cache once that value reaches the configured threshold.
 */
package com.ss.android.buzz.video.deviceperformance;

import android.widget.Toast;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.deviceperformance.callback.CacheTrimCallback;

/**
 * 每次回调时计数加一，计数达到阈值时清理缓存
 */
public final class DevicePerformanceCacheTrimmer implements CacheTrimCallback {
  @Override
  public void onTrigger() {
    PlayerSettings player = ServiceFactory.getService(PlayerSettings.class);
    player.setPosition(player.getWidth() + 1);
    // The value is read again after the update and compared with the clear-cache threshold from
    // the quality info; in debug builds a toast confirms the clear.
    if (player.getWidth() >= player.getQualityInfo().getClearCacheThreshold()) {
      DevicePerformanceTester.INSTANCE.clearCache();
      if (GlobalState.isDebug) {
        ToastUtils.show("Clear Cache.", Toast.LENGTH_SHORT);
      }
    }
  }
}
