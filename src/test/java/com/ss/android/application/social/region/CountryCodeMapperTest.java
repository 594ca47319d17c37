/*
 * Checks CountryCodeMapper.getCountryCodeId. ID and KR give 14 in any letter case, while any other
 * code and null give 13. A lower-case code still matches under a locale whose case rules differ.
 */
package com.ss.android.application.social.region;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class CountryCodeMapperTest {
    @Test
    public void indonesiaAndKoreaGet14IgnoringCaseOthersAndNullGet13() {
        assertEquals(14, CountryCodeMapper.getCountryCodeId("ID"));
        assertEquals(14, CountryCodeMapper.getCountryCodeId("kr"));
        assertEquals(13, CountryCodeMapper.getCountryCodeId("BR"));
        assertEquals(13, CountryCodeMapper.getCountryCodeId(null));
    }

    @Test
    public void aLowerCaseIndonesiaGets14UnderATurkishLocale() {
        Locale saved = Locale.getDefault();
        // Under Turkish rules, locale-sensitive upper-casing of "i" gives a dotted capital, so
        // "id" would no longer equal "ID".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(14, CountryCodeMapper.getCountryCodeId("id"));
        } finally {
            // Restored in finally, so a failing assert cannot leave later tests running under this
            // locale.
            Locale.setDefault(saved);
        }
    }
}
