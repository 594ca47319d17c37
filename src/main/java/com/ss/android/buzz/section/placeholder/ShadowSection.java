/*
 * Placeholder section action that hands false, 1 and null to BuzzSectionAction.
 */
package com.ss.android.buzz.section.placeholder;

public final class ShadowSection extends BuzzSectionAction {
    public ShadowSection() {
        super(false, 1, null);
    }
}
