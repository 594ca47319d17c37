package com.bytedance.i18n.business.framework.legacy.service.ui;

import android.os.Build;

import com.bytedance.i18n.service.ServiceBinding;

/**
 * Bound as IStatusBarService: dark status bar icons came with Android M.
 */
@ServiceBinding(IStatusBarService.class)
public class StatusBarServiceImpl implements IStatusBarService {
    @Override
    public boolean isLightStatusBarDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
