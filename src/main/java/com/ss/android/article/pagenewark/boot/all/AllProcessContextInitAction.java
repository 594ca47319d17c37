/*
 * Sets ApplicationHelper's context from GlobalState, then loads settings through SettingsLoader
 * within the same task, context first.
 */
package com.ss.android.article.pagenewark.boot.all;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.application.app.core.util.settings.loader.SettingsLoader;
import com.ss.android.utils.context.ApplicationHelper;

public class AllProcessContextInitAction extends InitTask {

  @Override
  public void run() {
    ApplicationHelper.setContext(GlobalState.application);
    SettingsLoader.load();
  }
}
