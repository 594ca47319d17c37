package com.bytedance.i18n.business.framework.legacy.service.app;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * Bound as StatusBarService: pages shown full screen have no status bar of their own to colour.
 */
@ServiceBinding(StatusBarService.class)
public class StatusBarServiceImpl implements StatusBarService {
    @Override
    public boolean isStatusBarManaged() {
        return GlobalState.fullscreenEnabled;
    }
}
