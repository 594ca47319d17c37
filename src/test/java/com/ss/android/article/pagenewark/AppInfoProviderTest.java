/*
 * Checks that the StringProvider bound in ServiceFactory follows the SpipeData session. It returns
 * an empty value after logout and the LoginInfo userId after a successful auth result.
 */
package com.ss.android.article.pagenewark;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.foundation.config.string.StringProvider;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.social.account.business.model.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoProviderTest {
    @After
    public void signOut() {
        // SpipeData is shared, so the signed-in state is cleared after each test.
        SpipeData.instance().logout();
    }

    @Test
    public void theProvidedIdFollowsTheSignedInUser() {
        StringProvider provider = ServiceFactory.getService(StringProvider.class);
        // Logged out here as well, so the empty value does not depend on test order.
        SpipeData.instance().logout();
        assertEquals("", provider.getValue());

        LoginInfo info = new LoginInfo();
        info.userId = "4242";
        // The successful auth result is what switches the provider to 4242.
        SpipeData.instance().notifyAuthResult(true, 0, info);
        assertEquals("4242", provider.getValue());
    }
}
