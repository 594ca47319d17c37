/*
 * Placeholder section action built with BuzzSectionAction's no-argument constructor, unlike the
 * other placeholders.
 */
package com.ss.android.buzz.section.placeholder;

public final class DividerSection extends BuzzSectionAction {
    public DividerSection() {
        super();
    }
}
