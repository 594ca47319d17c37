/*
 * Final BuzzSectionAction subclass whose constructor passes false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class FooterSection extends BuzzSectionAction {
    public FooterSection() {
        super(false, 1, null);
    }
}
