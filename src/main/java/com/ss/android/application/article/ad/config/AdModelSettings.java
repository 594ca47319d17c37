/*
 * Backs AdModelProvider with stored preferences under the model name "ad_model", and
 * ServiceBinding registers it as that interface's implementation. Both splash switches and ttnet
 * downloading default to off. The splash download retry count defaults to 1.
 */
package com.ss.android.application.article.ad.config;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.settings.SettingsModel;

@ServiceBinding(AdModelProvider.class)
public class AdModelSettings extends SettingsModel implements AdModelProvider {

    public SettingsModel.BoolPreference coldSplashSetting =
            new BoolPreference("enable_cold_splash_ad", false);
    public SettingsModel.BoolPreference hotSplashSetting;
    public SettingsModel.BoolPreference ttnetDownloadSetting;
    public SettingsModel.IntPreference splashDownloadRetrySetting;

    public AdModelSettings() {
        // The other preferences are created here, while coldSplashSetting comes from its field
        // initializer, which runs before this body.
        hotSplashSetting = new BoolPreference("enable_hot_splash_ad", false);
        ttnetDownloadSetting = new BoolPreference("download_file_using_ttnet", false);
        splashDownloadRetrySetting = new IntPreference("ad_splash_download_max_retry_count", 1);
    }

    @Override
    public BoolPreference getTtnetDownloadSetting() {
        return ttnetDownloadSetting;
    }

    @Override
    public BoolPreference getColdSplashSetting() {
        return coldSplashSetting;
    }

    @Override
    public BoolPreference getHotSplashSetting() {
        return hotSplashSetting;
    }

    @Override
    public IntPreference getSplashDownloadRetrySetting() {
        return splashDownloadRetrySetting;
    }

    @Override
    public String getModelName() {
        return "ad_model";
    }

    /**
     * Version 0 with an empty onUpgrade, so stored values are left as they are whenever an upgrade
     * is reported.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(int version) {

    }
}
