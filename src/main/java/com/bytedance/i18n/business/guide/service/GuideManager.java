package com.bytedance.i18n.business.guide.service;

/**
 * The guide manager AppSettingsManager keeps once GuideManagerFactory has made it.
 */
public interface GuideManager {
}
