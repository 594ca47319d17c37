/*
 * Final empty provider implementation registered with ServiceBinding as the VideoProvider service.
 */
package com.bytedance.i18n.business.video.facade.service.provider;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = VideoProvider.class)
public final class VideoProviderImpl implements VideoProvider {
}
