/*
 * Registers an empty GeckoMarker implementation through the ServiceBinding annotation, adding no
 * behavior of its own.
 */
package com.ss.android.gecko.init;

import com.bytedance.i18n.foundation.init_gecko.core.GeckoMarker;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(GeckoMarker.class)
public final class Checks implements GeckoMarker {
}
