package com.bytedance.i18n.android.service.provider;

import com.ss.android.buzz.impression.ImpressionBase;
import com.ss.android.framework.helper.FrameworkHelper;

/**
 * Implementations decide whether each call creates a new object.
 */
public interface ServiceProvider {
    ImpressionBase getBuzzFacade();

    FrameworkHelper getFrameworkHelper();
}
