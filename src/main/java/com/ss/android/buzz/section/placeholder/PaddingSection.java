/*
 * Final section action with no fields, built from false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class PaddingSection extends BuzzSectionAction {
    public PaddingSection() {
        super(false, 1, null);
    }
}
