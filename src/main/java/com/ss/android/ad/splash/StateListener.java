package com.ss.android.ad.splash;

/**
 * The app's identity values that the splash SDK sends with its ad requests.
 */
public interface StateListener {
    String getAppId();

    String getAppName();

    String getChannel();

    String getVersionCode();

    String getVersionName();

    String getUpdateVersionCode();

    String getRegion();

    String getManifestVersionCode();

    String getLanguage();

    String getDeviceId();

    String getUserId();

    String getInstallId();

    String getOpenUdid();

    long getAccountId();

    String getOsVersion();

    String getDeviceModel();

    String getCarrier();

    String getCountryCode();

    String getLocation();
}
