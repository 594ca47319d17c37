/*
 * Declares one boolean setting, whether big text size is enabled, whose settings are kept under
 * the storage key textview_local_model.
 */
package com.ss.android.buzz.setting.textviewsettings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "textview_local_model")
public interface ITextViewSettings extends ISettings {
  boolean enableBigTextSize();
}
