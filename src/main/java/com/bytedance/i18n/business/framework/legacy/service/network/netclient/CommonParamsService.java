package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * Adds the app's common request parameters (app id, version, device, language...) to a url.
 */
public interface CommonParamsService {
    String appendCommonParams(String url);
}
