/*
 * Empty final class whose only trait is implementing GeckoMarker.
 */
package com.bytedance.i18n.foundation.init_gecko.core;

public final class GeckoInitializer implements GeckoMarker {
}
