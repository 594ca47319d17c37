package com.bytedance.i18n.android.marker.internal;

/**
 * Declares an empty marker interface that defines no methods.
 */
public interface ViewMarker {
}
