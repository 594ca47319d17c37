/*
 * Placeholder section action forwarding false, 1 and null to its base class.
 */
package com.ss.android.buzz.section.placeholder;

public final class MarginSection extends BuzzSectionAction {
    public MarginSection() {
        super(false, 1, null);
    }
}
