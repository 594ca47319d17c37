package com.bytedance.i18n.business.framework.legacy.service.push;

/**
 * Whether a push's raw payload is also reported (as its own event) when it arrives.
 */
public interface PushPayloadConfig {
    boolean isPayloadEventEnabled();
}
