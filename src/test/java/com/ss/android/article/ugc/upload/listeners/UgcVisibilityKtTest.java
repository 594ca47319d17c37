/*
 * Checks the number mappings in UgcVisibilityKt between visibility values, publish codes, share
 * types, privacy codes, sync types and labels, including round trips through the publish code.
 */
package com.ss.android.article.ugc.upload.listeners;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UgcVisibilityKtTest {
    @Test
    public void visibilityBecomesPublishCodeWhoseLabelMatchesTheVisibilityLabel() {
        // 0 = only me, 1 = friends: the publish code read back gives the same label.
        assertEquals(3, UgcVisibilityKt.toPublishType(0));
        assertEquals(5, UgcVisibilityKt.toPublishType(1));
        assertEquals(UgcVisibilityKt.toLabelWithMe(0), UgcVisibilityKt.toLabelForCode(UgcVisibilityKt.toPublishType(0)));
        assertEquals(UgcVisibilityKt.toLabelWithMe(1), UgcVisibilityKt.toLabelForCode(UgcVisibilityKt.toPublishType(1)));
        // Anything else publishes as public (code 1).
        assertEquals(1, UgcVisibilityKt.toPublishType(7));
        assertEquals("public", UgcVisibilityKt.toLabelForCode(1));
    }

    @Test
    public void publishCodeMapsBackToShareType() {
        assertEquals(0, UgcVisibilityKt.toShareType(UgcVisibilityKt.toPublishType(0)));
        assertEquals(1, UgcVisibilityKt.toShareType(UgcVisibilityKt.toPublishType(1)));
        // Codes 3 and 5 give share types 0 and 1, and the public code 1 gives share type 2.
        assertEquals(2, UgcVisibilityKt.toShareType(1));
    }

    @Test
    public void privacyCodeAndSyncType() {
        // Privacy codes run 0 to 4, 1 to 5 and 2 to 1; sync types take 4 to 0, 5 to 1 and 0 to 2.
        assertEquals(4, UgcVisibilityKt.toPrivacyCode(0));
        assertEquals(5, UgcVisibilityKt.toPrivacyCode(1));
        assertEquals(1, UgcVisibilityKt.toPrivacyCode(2));
        assertEquals(0, UgcVisibilityKt.toSyncType(4));
        assertEquals(1, UgcVisibilityKt.toSyncType(5));
        assertEquals(2, UgcVisibilityKt.toSyncType(0));
    }

    @Test
    public void labelsDifferOnlyForVisibilityZeroAndUnknownIsEmpty() {
        assertEquals("me", UgcVisibilityKt.toLabelWithMe(0));
        assertEquals("none", UgcVisibilityKt.toLabelWithNone(0));
        assertEquals("public", UgcVisibilityKt.toLabelWithNone(2));
        // An unknown visibility 9 gives an empty label rather than a default one.
        assertEquals("", UgcVisibilityKt.toLabelWithMe(9));
        assertEquals("none", UgcVisibilityKt.toLabelForCode(4));
        assertEquals("", UgcVisibilityKt.toLabelForCode(2));
    }
}
