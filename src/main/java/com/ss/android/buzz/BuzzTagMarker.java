/*
 * Marker interface with no members for types to implement.
 */
package com.ss.android.buzz;

public interface BuzzTagMarker {
}
