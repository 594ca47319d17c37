/*
 * Placeholder section action with no state, built from false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class HintSection extends BuzzSectionAction {
    public HintSection() {
        super(false, 1, null);
    }
}
