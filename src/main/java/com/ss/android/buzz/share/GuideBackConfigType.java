/*
 * Fixes ShareGuideBackConfig as the Gson type for share_guide_back_config.
 */
package com.ss.android.buzz.share;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.share.settings.ShareGuideBackConfig;

public final class GuideBackConfigType extends TypeToken<ShareGuideBackConfig> {

}
