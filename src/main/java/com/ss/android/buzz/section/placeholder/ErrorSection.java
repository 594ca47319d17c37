/*
 * Marker section action whose constructor forwards false, 1 and null upward.
 */
package com.ss.android.buzz.section.placeholder;

public final class ErrorSection extends BuzzSectionAction {

    public ErrorSection() {
        super(false, 1, null);
    }
}
