/*
 * Stateless section action whose constructor forwards false, 1 and null upward.
 */
package com.ss.android.buzz.section.placeholder;

public final class TitleSection extends BuzzSectionAction {
    public TitleSection() {
        super(false, 1, null);
    }
}
