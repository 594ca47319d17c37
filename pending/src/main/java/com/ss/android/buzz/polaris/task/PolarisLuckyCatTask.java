/*
 * Bound as an app-log listener service. On each session update it passes the logger's current
 * session id to LuckyCatApi, but only once the task manager reports the SDK ready. Updates that
 * arrive earlier are dropped, not queued. Config and app-state callbacks go to the interface's
 * default handling.
 */
package com.ss.android.buzz.polaris.task;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi;
import com.ss.android.buzz.polaris.PolarisLogger;

import org.json.JSONObject;

@ServiceBinding(value = AppLogListener.class)
public final class PolarisLuckyCatTask implements AppLogListener {
  @Override
  public boolean isEnabled() {
    return AppLogListener.Defaults.isEnabled(this);
  }
  
  @Override
  public void onSessionUpdate() {
    // If this check is removed, the session id could be pushed before the SDK is initialised.
    if (PolarisTaskManager.INSTANCE.isSdkReady()) {
      LuckyCatApi.updateSessionId(ServiceFactory.getService(PolarisLogger.class).getSessionId());
    }
  }
  
  @Override
  public void onConfigReceived(JSONObject config) {
    AppLogListener.Defaults.onConfigReceived(this, config);
  }
  
  @Override
  public void onAppStateChanged(boolean state) {
    AppLogListener.Defaults.onAppStateChanged(this, state);
  }
}
