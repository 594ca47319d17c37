/*
 * Declares the AdMob settings group stored under admob_local_model, with one placements getter
 * implemented by IAdmobAdSettings$$Impl.
 */
package com.bytedance.i18n.business.admob.service;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

import java.util.List;

@SettingsConfig(
        storageKey = "admob_local_model"
)
public interface IAdmobAdSettings extends ISettings {
    
    List<AdmobAdPlacement> getAdmobPlacements();

}
