package com.ss.android.domain.settings;

/**
 * The domain used when the settings name none.
 */
public interface DefaultDomainProvider {
    String getDefaultDomain();
}
