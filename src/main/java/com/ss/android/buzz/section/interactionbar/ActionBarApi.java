/*
 * Marker interface with no methods, implemented by ActionBarImpl and FallbackActionBar.
 */
package com.ss.android.buzz.section.interactionbar;

public interface ActionBarApi {
}
