package com.bytedance.i18n.business.framework.web.url.filter;

/**
 * Picks out the urls of static web resources (pages, scripts, styles, pictures, media), whose
 * servers take request bodies as sent.
 */
public interface UrlFilterService {
    boolean matchesUrl(String url);
}
