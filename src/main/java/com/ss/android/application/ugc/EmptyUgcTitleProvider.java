/*
 * Title provider that always returns null as the default title.
 */
package com.ss.android.application.ugc;

public final class EmptyUgcTitleProvider implements UgcTitleProvider {
    @Override
    public String getDefaultTitle() {
        return null;
    }
}
