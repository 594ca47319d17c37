/*
 * Immutable holder of five settings values: tags, name, an enabled flag, intervalSeconds and a
 * retry count. The constructor sets them once and getters read them. Every field is boxed or a
 * reference, so any of them may be null.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

import java.util.List;

public final class ConfigBundle {
    public final Boolean enabled;
    public final Integer intervalSeconds;
    public final String name;
    public final Integer retryCount;
    public final List<String> tags;

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final Integer getIntervalSeconds() {
        return this.intervalSeconds;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getRetryCount() {
        return this.retryCount;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    /**
     * Arguments come in the order tags, name, enabled, intervalSeconds, retryCount, which is not
     * the field order; the list is stored by reference.
     */
    public ConfigBundle(List<String> tags, String name, Boolean enabled, Integer intervalSeconds, Integer retryCount) {
        this.tags = tags;
        this.name = name;
        this.enabled = enabled;
        this.intervalSeconds = intervalSeconds;
        this.retryCount = retryCount;
    }
}
