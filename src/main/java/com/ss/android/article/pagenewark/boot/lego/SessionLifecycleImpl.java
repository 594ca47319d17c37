/*
 * Bound as the ScreenLifecycle service. It implements ScreenLifecycle directly and forwards each
 * onShow and onHide to the LegoBootInitializer singleton held in delegate.
 */
package com.ss.android.article.pagenewark.boot.lego;

import com.bytedance.i18n.business.framework.state.ScreenLifecycle;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = ScreenLifecycle.class)
public final class SessionLifecycleImpl implements ScreenLifecycle {
  public final LegoBootInitializer delegate = LegoBootInitializer.INSTANCE;

  @Override
  public void onShow() {
    delegate.onShow();
  }

  @Override
  public void onHide() {
    delegate.onHide();
  }
}
