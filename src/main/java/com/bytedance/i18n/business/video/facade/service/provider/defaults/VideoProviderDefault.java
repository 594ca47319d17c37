/*
 * Final empty provider implementation in a defaults package, with no binding annotation.
 */
package com.bytedance.i18n.business.video.facade.service.provider.defaults;

import com.bytedance.i18n.business.video.facade.service.provider.VideoProvider;

public final class VideoProviderDefault implements VideoProvider {
}
