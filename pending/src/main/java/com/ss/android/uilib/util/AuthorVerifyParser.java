/*
 * Parses a JSON string into an AuthorVerifyInfo with the shared Gson instance and never returns
 * null: if parsing throws or yields null, it returns a fresh object with auth_type preset.
 */
package com.ss.android.uilib.util;

import com.ss.android.coremodel.AuthorVerifyInfo;
import com.ss.android.utils.GsonProvider;

public class AuthorVerifyParser {
    public static AuthorVerifyInfo parseAuthorVerifyInfo(String json) {
        AuthorVerifyInfo verifyInfo = null;
        try {
            verifyInfo =
                    GsonProvider.getInstance().fromJson(json, AuthorVerifyInfo.class);
        } catch (Exception e) {
            // fall back to the default below
        }

        // Both a thrown parse error and a null result land here; Gson gives null for null or empty
        // input.
        if (verifyInfo == null) {
            verifyInfo = new AuthorVerifyInfo();
            verifyInfo.auth_type = "12";
        }
        return verifyInfo;
    }
}
