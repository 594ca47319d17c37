/*
 * Marker interface with no methods; implementers are tagged by type alone.
 */
package com.bytedance.i18n.foundation.init_gecko.core;

public interface GeckoMarker {
}
