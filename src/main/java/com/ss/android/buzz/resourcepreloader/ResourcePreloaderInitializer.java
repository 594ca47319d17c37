/*
 * Registers an empty GeckoMarker implementation through the ServiceImpl annotation; it adds no
 * behaviour of its own.
 */
package com.ss.android.buzz.resourcepreloader;

import com.bytedance.i18n.foundation.init_gecko.core.GeckoMarker;
import com.bytedance.i18n.service.ServiceImpl;

@ServiceImpl(GeckoMarker.class)
public final class ResourcePreloaderInitializer implements GeckoMarker {
}
