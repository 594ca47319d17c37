/*
 * Final section action without fields, constructed from false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class SpacerSection extends BuzzSectionAction {
    public SpacerSection() {
        super(false, 1, null);
    }
}
