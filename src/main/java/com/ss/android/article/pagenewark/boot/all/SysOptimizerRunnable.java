/*
 * Shared Runnable that applies system tweaks. The ART suspend timeout and fake-name handling
 * always run; the Android Q fdsan switch opens only when AppConfig enables it.
 */
package com.ss.android.article.pagenewark.boot.all;

import com.bytedance.sysoptimizer.ArtOptimizer;
import com.bytedance.sysoptimizer.FdSanFatalSwitch;
import com.bytedance.sysoptimizer.fake.name.SmFakeNameHandler;
import com.ss.android.application.app.core.config.AppConfig;

public final class SysOptimizerRunnable implements Runnable {
  public static final SysOptimizerRunnable INSTANCE = new SysOptimizerRunnable();

  @Override
  public final void run() {
    ArtOptimizer.optSuspendTimeout(null);
    SmFakeNameHandler.start(null);
    if (AppConfig.INSTANCE.isQFdsanEnabled()) {
      FdSanFatalSwitch.openAndroidQFdsan(null);
    }
  }
}
