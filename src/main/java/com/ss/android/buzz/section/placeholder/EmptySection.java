/*
 * Section action with no fields, constructed from false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class EmptySection extends BuzzSectionAction {

    public EmptySection() {
        super(false, 1, null);
    }
}
