package com.bytedance.i18n.business.framework.legacy.service.config;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.AppConfig;

/**
 * The icon shows unless the server's search_button_version turns the search entry off ("none").
 */
@ServiceBinding(SearchBarConfig.class)
public final class SearchBarConfigImpl implements SearchBarConfig {
    @Override
    public boolean isSearchIconEnabled() {
        return !"none".equals(AppConfig.getInstance().getSearchMode());
    }
}
