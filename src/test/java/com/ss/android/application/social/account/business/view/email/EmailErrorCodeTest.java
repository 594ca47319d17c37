/*
 * Checks how EmailErrorCode.Companion.fromCode sorts server codes into three groups. Two codes
 * give ACC and one gives PWD. Any other code, such as 1013 or 0, falls through to ETC.
 */
package com.ss.android.application.social.account.business.view.email;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EmailErrorCodeTest {
    @Test
    public void serverCodeMapsToAccountPasswordOrOtherError() {
        assertEquals(EmailErrorCode.ACC, EmailErrorCode.Companion.fromCode(1320));
        assertEquals(EmailErrorCode.ACC, EmailErrorCode.Companion.fromCode(1004));
        assertEquals(EmailErrorCode.PWD, EmailErrorCode.Companion.fromCode(1055));
        assertEquals(EmailErrorCode.ETC, EmailErrorCode.Companion.fromCode(1013));
        assertEquals(EmailErrorCode.ETC, EmailErrorCode.Companion.fromCode(0));
    }
}
