package com.bytedance.i18n.business.framework.legacy.service.push;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.utils.kit.DebugUtils;

/**
 * The payload event is a debugging aid (PpsPayloadDebugEvent): debug builds send it.
 */
@ServiceBinding(PushPayloadConfig.class)
public class DefaultPushPayloadConfig implements PushPayloadConfig {
    @Override
    public boolean isPayloadEventEnabled() {
        return DebugUtils.isDebugMode();
    }
}
