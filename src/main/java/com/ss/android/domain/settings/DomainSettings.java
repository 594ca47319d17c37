package com.ss.android.domain.settings;

/**
 * The host the app's web pages (help and FAQ pages) are served from.
 */
public interface DomainSettings {
    String getHost();
}
