package com.bytedance.i18n.business.framework.legacy.service.config;

/**
 * The search page's bar: whether it shows the search icon that runs the typed search.
 */
public interface SearchBarConfig {
    boolean isSearchIconEnabled();
}
