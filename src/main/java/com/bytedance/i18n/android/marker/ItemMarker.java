package com.bytedance.i18n.android.marker;

/**
 * Declares a marker interface with no methods of its own.
 */
public interface ItemMarker {
}
