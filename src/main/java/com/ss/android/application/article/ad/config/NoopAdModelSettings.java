/*
 * Implements AdModelProvider under the model name "ad_model_noop". All three switch getters share
 * one boolean preference that defaults to false, and the retry getter returns an int that defaults
 * to 0.
 */
package com.ss.android.application.article.ad.config;

import com.ss.android.framework.settings.SettingsModel;

public final class NoopAdModelSettings extends SettingsModel implements AdModelProvider {

  public final SettingsModel.IntPreference intNoopSetting = new IntPreference("int_noop", 0);
  public final SettingsModel.BoolPreference boolNoopSetting = new BoolPreference("bool_noop", false);
  public final SettingsModel.StringPreference stringNoopSetting = new StringPreference("string_noop", "");
  public final SettingsModel.LongPreference longNoopSetting = new LongPreference("long_noop", 0L);

  @Override
  public BoolPreference getTtnetDownloadSetting() {
    // This is the same object the cold and hot splash getters return, so a value written through
    // any one of them is seen by all three.
    return boolNoopSetting;
  }

  @Override
  public BoolPreference getColdSplashSetting() {
    return boolNoopSetting;
  }

  @Override
  public BoolPreference getHotSplashSetting() {
    return boolNoopSetting;
  }

  @Override
  public IntPreference getSplashDownloadRetrySetting() {
    return intNoopSetting;
  }

  @Override
  public String getModelName() {
    return "ad_model_noop";
  }

  @Override
  public int getVersion() {
    return 0;
  }

  @Override
  public void onUpgrade(int version) {

  }
}
