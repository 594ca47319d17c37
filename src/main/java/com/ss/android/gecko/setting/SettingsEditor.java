package com.ss.android.gecko.setting;

import com.ss.android.framework.settings.SettingsModel;

/**
 * The values a gecko settings edit block sets.
 */
public class SettingsEditor extends SettingsModel.Editor {
}
