/*
 * Exposes ad settings as preference objects: ttnet downloading, cold and hot splash switches, and
 * a splash download retry count.
 */
package com.ss.android.application.article.ad.config;

import com.ss.android.framework.settings.SettingsModel;

public interface AdModelProvider {

  SettingsModel.BoolPreference getTtnetDownloadSetting();

  SettingsModel.BoolPreference getColdSplashSetting();

  SettingsModel.BoolPreference getHotSplashSetting();

  SettingsModel.IntPreference getSplashDownloadRetrySetting();
}
