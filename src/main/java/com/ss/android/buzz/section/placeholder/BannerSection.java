/*
 * Placeholder section action that passes false, 1 and null to BuzzSectionAction.
 */
package com.ss.android.buzz.section.placeholder;

public final class BannerSection extends BuzzSectionAction {
    public BannerSection() {
        super(false, 1, null);
    }
}
