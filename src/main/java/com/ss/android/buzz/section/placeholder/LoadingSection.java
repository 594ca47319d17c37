/*
 * Stateless section action whose constructor passes false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class LoadingSection extends BuzzSectionAction {

    public LoadingSection() {
        super(false, 1, null);
    }
}
