/*
 * Checks LoginParams.toPairs. Null optional fields are left out, platform and platform_app_id
 * appear in both cases with the id written as a decimal string, and with every field set the pairs
 * come out in constructor order.
 */
package com.ss.android.application.social.account.business.model;

import static org.junit.Assert.assertEquals;

import java.util.List;
import android.util.Pair;
import org.junit.Test;

public class LoginParamsTest {
    @Test
    public void nullFieldsAreLeftOutAndPlatformFieldsAlwaysSent() {
        // Four null fields leave three pairs: the token, the platform, and the app id 5 as the
        // string "5".
        List<Pair<String, String>> pairs = new LoginParams("tok", null, null, null, "x", 5, null).toPairs();
        assertEquals(List.of(Pair.create("access_token", "tok"), Pair.create("platform", "x"),
                Pair.create("platform_app_id", "5")), pairs);
    }

    @Test
    public void everyFieldIsSentInOrderWhenPresent() {
        List<Pair<String, String>> pairs = new LoginParams("tok", "sec", "c", "3600", "google", 12, "login").toPairs();
        assertEquals(List.of(Pair.create("access_token", "tok"), Pair.create("access_token_secret", "sec"),
                Pair.create("code", "c"), Pair.create("expires_in", "3600"), Pair.create("platform", "google"),
                Pair.create("platform_app_id", "12"), Pair.create("scene", "login")), pairs);
    }
}
