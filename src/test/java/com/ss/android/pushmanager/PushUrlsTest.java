/*
 * Checks that PushUrls builds each push URL from PushConfig's base URL as it stands at call time.
 */
package com.ss.android.pushmanager;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class PushUrlsTest {
    /**
     * Read when JUnit creates the test instance, before the test changes it, and put back after
     * each test so the changed base URL does not leak into later tests.
     */
    private final String originalBaseUrl = PushConfig.getBaseUrl();

    @After
    public void restoreBaseUrl() {
        PushConfig.setBaseUrl(originalBaseUrl);
    }

    @Test
    public void urlsAreBuiltFromTheCurrentBaseUrl() {
        assertEquals("https://api.push.example/service/1/update_token/", PushUrls.getUpdateTokenUrl());
        PushConfig.setBaseUrl("https://push.other");
        assertEquals("https://push.other/service/1/app_notice_status/", PushUrls.getAppNoticeStatusUrl());
        assertEquals("https://push.other/cloudpush/update_sender/", PushUrls.getUpdateSenderUrl());
    }
}
