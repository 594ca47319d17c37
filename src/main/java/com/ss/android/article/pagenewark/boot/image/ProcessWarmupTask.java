/*
 * Init task that looks up the ActionCallback service and calls its onComplete when the task runs.
 */
package com.ss.android.article.pagenewark.boot.image;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.BaseInitTask;
import com.ss.android.e.ActionCallback;

public final class ProcessWarmupTask extends BaseInitTask {

  @Override
  public void run() {
    ServiceFactory.getService(ActionCallback.class).onComplete();
  }
}
