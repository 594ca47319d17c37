/*
 * Starts the token listener service against a stub server with empty data. It then runs, by hand,
 * the register service that the listener starts, and checks that the current Firebase token was
 * sent to the server once and kept in the app preferences.
 */
package id.co.quavinia.service.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.service.GcmInstanceIDListenerService;
import id.co.quavinia.service.GcmTokenRegisterService;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.service.sandbox"}) // own sandbox: NewsApi reads the base once
public class GcmInstanceIDListenerServiceTest {

    @Test
    public void refreshedTokenIsSentToTheServerAndKept() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{}")) {
            // Uses flags 0 and start id 1. The listener answers by starting the register service,
            // which is recorded rather than run.
            Robolectric.buildService(GcmInstanceIDListenerService.class).create().startCommand(0, 1);
            Application app = RuntimeEnvironment.getApplication();
            Intent next = shadowOf(app).getNextStartedService();
            assertEquals(GcmTokenRegisterService.class.getName(), next.getComponent().getClassName());

            Robolectric.buildIntentService(GcmTokenRegisterService.class, next).create().handleIntent();
            String token = FirebaseInstanceId.getInstance().getToken();
            // A single-element list: exactly one registration, carrying the token the instance id
            // reports.
            assertEquals(Collections.singletonList(token), server.server.registeredTokens());
            assertEquals(token, AppManager.getPreferences().getGcmId());
        }
    }
}
