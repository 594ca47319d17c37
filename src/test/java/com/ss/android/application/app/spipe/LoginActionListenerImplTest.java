/*
 * Tests how SpipeData's login changes reach listeners. A login followed by onLoginCancelled on the
 * LoginActionListener service must leave the user logged out and set LastCategoryModel's isLogin
 * to false. A login, a logout and a second login of the same user must call onLoginSuccess twice.
 * Each test sets GlobalState.application and logs out first, so login state left by earlier tests
 * in the process does not carry over.
 */
package com.ss.android.application.app.spipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.buzz.category2.LastCategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActionListenerImplTest {
    @Test
    public void loggingOutFromTheSettingsPageMarksTheHomeTabLoggedOut() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        SpipeData.instance().logout();
        // The home tab's model hooks itself to the hub before anyone logs in.
        LastCategoryModel.INSTANCE.isLogin().setValue(true);

        LoginInfo info = new LoginInfo();
        info.userId = "4211";
        // Signs in user 4211 so that the onLoginCancelled call after it has a login to undo.
        SpipeData.instance().notifyAuthResult(true, 0, info);
        ServiceFactory.getService(LoginActionListener.class).onLoginCancelled();

        assertFalse(SpipeData.instance().isLogin());
        // Comparing with false gives an assertion failure, rather than an unboxing error, if the
        // value is null.
        assertEquals(false, LastCategoryModel.INSTANCE.isLogin().getValue());
    }

    @Test
    public void theSameUserSigningInAgainAfterASignOutIsHeard() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        SpipeData.instance().logout();
        AtomicInteger logins = new AtomicInteger();
        // The listener is added after the logout, so it counts only the two logins below.
        ServiceFactory.getService(LoginActionListener.class).addAccountListener(new AccountActionListener() {
            @Override
            public void onLoginSuccess() {
                logins.incrementAndGet();
            }
        });

        LoginInfo info = new LoginInfo();
        info.userId = "4212";
        SpipeData.instance().notifyAuthResult(true, 0, info);
        SpipeData.instance().logout();
        // The same LoginInfo with the same user id is sent again; the listener must still hear it,
        // even though the id matches the previous login.
        SpipeData.instance().notifyAuthResult(true, 0, info);

        assertEquals(2, logins.get());
    }
}
