package com.bytedance.i18n.business.framework.base.service;

/**
 * The app's base configuration its SDK wrappers ask for.
 */
public interface ArticleBaseService {
    /**
     * The Facebook app id the app is registered under; empty when it has none.
     */
    String getFacebookAppId();
}
