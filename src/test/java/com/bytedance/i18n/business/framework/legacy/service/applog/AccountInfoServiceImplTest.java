/*
 * Walks AccountInfoService from logged out to logged in and checks the ids, session and tags it
 * reports. The session id is recorded while logged out. User "4211" is then logged in through
 * SpipeData and the account refreshed, after which fillParams must carry that user and a new
 * session. A settings snapshot then answers two feature flags. The @After logout clears the login
 * so that other tests start logged out.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.social.account.business.model.LoginInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInfoServiceImplTest {
    @After
    public void logOut() {
        SpipeData.instance().logout();
    }

    @Test
    public void aNewUserGetsANewLogSessionAndIsReported() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        // Logs out first, so the recorded session belongs to the logged-out state even if an
        // earlier test left a user signed in.
        SpipeData.instance().logout();
        AccountInfoService service = ServiceFactory.getService(AccountInfoService.class);
        service.init(RuntimeEnvironment.getApplication());
        service.refreshAccount("account_refresh");
        String loggedOutSession = service.getSessionId();
        assertEquals("", service.getUserId());

        LoginInfo info = new LoginInfo();
        info.userId = "4211";
        SpipeData.instance().notifyAuthResult(true, 0, info);
        // The refresh after the auth result is what the following session and user checks are read
        // after; it passes the same tag again.
        service.refreshAccount("account_refresh");

        Map<String, String> params = new HashMap<>();
        service.fillParams(params);
        assertEquals("4211", params.get("user_id"));
        assertEquals(service.getSessionId(), params.get("session_id"));
        // The session id after login must differ from the logged-out one.
        assertNotEquals(loggedOutSession, service.getSessionId());
        assertTrue(service.getTags().contains("account_refresh"));

        // The settings snapshot AppSettingsManager hands on answers the feature flags.
        service.onSettingsChanged(new SettingsSnapshot(new JSONObject("{\"enable_x\":1,\"enable_y\":0}"), null, 1L, "s", 0));
        // enable_x is 1 and reads as enabled; enable_y is 0 and reads as disabled.
        assertTrue(service.isFeatureEnabled("enable_x"));
        assertFalse(service.isFeatureEnabled("enable_y"));
    }
}
