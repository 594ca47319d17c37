/*
 * Registers a HomeTertiaryMarker service binding with a class that adds no members of its own.
 */
package com.ss.android.buzz.home.banner.tabbanner;

import com.bytedance.i18n.business.home.api.HomeTertiaryMarker;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(HomeTertiaryMarker.class)
public final class TabBannerProvider implements HomeTertiaryMarker {
}
