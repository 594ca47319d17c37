/*
 * Supplies the default domain as an empty string.
 */
package com.ss.android.domain.settings;

public final class DefaultDomainSettings implements DefaultDomainProvider {

    @Override
    public String getDefaultDomain() {
        return "";
    }

}
