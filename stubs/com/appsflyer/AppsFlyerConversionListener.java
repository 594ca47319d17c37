/*
 * Stands in for the conversion listener of the AppsFlyer SDK (install attribution), which is not
 * used here: the stand-in AppsFlyerLib never calls it back.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
