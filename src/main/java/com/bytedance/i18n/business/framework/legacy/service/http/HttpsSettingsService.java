package com.bytedance.i18n.business.framework.legacy.service.http;

/**
 * The switch that sends the app's https requests as http (with the legacy debug switches on).
 */
public interface HttpsSettingsService {
    boolean isForceHttpEnabled();
}
