/*
 * Fixes ShareGuideConfig as the Gson type for share_guide_config.
 */
package com.ss.android.buzz.share;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.share.settings.ShareGuideConfig;

public final class GuideConfigType extends TypeToken<ShareGuideConfig> {

}
