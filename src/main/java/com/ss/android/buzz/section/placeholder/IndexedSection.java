/*
 * Section action carrying an int index fixed at construction; it forwards false, 1 and null to
 * BuzzSectionAction.
 */
package com.ss.android.buzz.section.placeholder;

public final class IndexedSection extends BuzzSectionAction {
    public final int index;

    public final int getIndex() {
        return index;
    }

    public IndexedSection(int index) {
        super(false, 1, null);
        this.index = index;
    }
}
