/*
 * Stateless marker section action; its constructor passes false, 1 and null.
 */
package com.ss.android.buzz.section.placeholder;

public final class RetrySection extends BuzzSectionAction {

    public RetrySection() {
        super(false, 1, null);
    }
}
