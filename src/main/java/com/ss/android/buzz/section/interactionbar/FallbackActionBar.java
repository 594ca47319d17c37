/*
 * A second ActionBarApi implementation, with no members and no ServiceBinding annotation.
 */
package com.ss.android.buzz.section.interactionbar;

public final class FallbackActionBar implements ActionBarApi {
}
