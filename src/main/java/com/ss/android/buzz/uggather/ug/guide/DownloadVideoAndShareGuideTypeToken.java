/*
 * Gson type token that keeps DownLoadVideoAndShareGuideSetting as its generic type, used by the
 * download video guide settings model.
 */
package com.ss.android.buzz.uggather.ug.guide;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.uggather.model.DownLoadVideoAndShareGuideSetting;

public final class DownloadVideoAndShareGuideTypeToken extends TypeToken<DownLoadVideoAndShareGuideSetting> {
}
