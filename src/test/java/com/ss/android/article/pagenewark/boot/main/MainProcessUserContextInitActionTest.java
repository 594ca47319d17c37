package com.ss.android.article.pagenewark.boot.main;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.spipe.LoginActionListener;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.buzz.BuzzSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainProcessUserContextInitActionTest {
    @Test
    public void aLogoutAfterStartupClearsTheCreatorState() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        new MainProcessUserContextInitAction().run();
        LoginInfo info = new LoginInfo();
        info.userId = "4211";
        SpipeData.instance().notifyAuthResult(true, 0, info);
        BuzzSettings.INSTANCE.isRestrictedMode().setValue(true);
        BuzzSettings.INSTANCE.getCreatorLevel().setValue(3);

        ServiceFactory.getService(LoginActionListener.class).logout();

        assertEquals(false, BuzzSettings.INSTANCE.isRestrictedMode().getValue());
        assertEquals(0, (int) BuzzSettings.INSTANCE.getCreatorLevel().getValue());
    }
}
