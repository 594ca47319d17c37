/*
 * Hooks page logging into StateNotifier. Each enabled state logs a page view through LogService,
 * and each disabled state logs a transition from the last event name to the next one.
 */
package com.ss.android.article.pagenewark.boot.all;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.framework.page.StateNotifier;

public class AllProcessBackGroundInitAction extends InitTask {
  /**
   * Counts onDisabled callbacks; nothing in this class reads it.
   */
  public int resumeCount = 0;

  @Override
  public void run() {
    Application application = GlobalState.application;
    StateNotifier.getInstance().addListener(new StateNotifier.StateListener() {
      @Override
      public void onEnabled(String eventName) {
        LogService logService = ServiceFactory.getServiceOrNull(LogService.class);
        logService.logPage(application, eventName);
      }

      @Override
      public void onDisabled(String lastEventName, String nextEventName) {
        resumeCount++;
        // A missing next name is logged as an empty string.
        if (nextEventName == null) { nextEventName = ""; }
        LogService logService = ServiceFactory.getServiceOrNull(LogService.class);
        logService.logEvent(application, lastEventName, nextEventName);
      }
    });
  }
}
