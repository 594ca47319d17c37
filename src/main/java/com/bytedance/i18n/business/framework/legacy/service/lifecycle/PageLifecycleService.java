package com.bytedance.i18n.business.framework.legacy.service.lifecycle;

import android.app.Activity;

/**
 * Follows a page's lifecycle once it registers: each time it is left (paused) after being shown,
 * how long it was shown is reported ("stay_page").
 */
public interface PageLifecycleService {
    void register(Activity page);
}
