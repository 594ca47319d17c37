/*
 * Checks that SpipeData persists a login, so that a fresh instance built on the same context reads
 * it back, and that logout clears it for instances created later. It also checks how auth and
 * account listeners hear about profile updates.
 */
package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.view.AuthResultListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpipeDataTest {

    @Test
    public void loginIsReadBackByANewInstanceAndClearedByLogout() {
        Context context = RuntimeEnvironment.getApplication();
        LoginInfo info = new LoginInfo();
        info.userId = "4211";
        info.nickname = "reader";
        info.avatarUrl = "https://example.com/a.png";
        // The instance that logs in is thrown away at once, so only stored state can reach the
        // restarted instance below.
        new SpipeData(context).notifyAuthResult(true, 0, info);

        SpipeData restarted = new SpipeData(context);
        assertTrue(restarted.isLogin());
        assertEquals(4211L, restarted.getUserId());
        assertEquals("reader", restarted.getScreenName());
        assertEquals("https://example.com/a.png", restarted.getAvatarUrl());

        restarted.logout();
        SpipeData afterLogout = new SpipeData(context);
        assertFalse(afterLogout.isLogin());
        assertEquals(0L, afterLogout.getUserId());
    }

    @Test
    public void listenersAreToldOfUpdatesUntilRemoved() {
        SpipeData data = new SpipeData(RuntimeEnvironment.getApplication());
        List<Boolean> calls = new ArrayList<>();
        // One lambda is added as both kinds of listener, so calls counts notifications arriving
        // through either list.
        AuthResultListener listener = (result, messageId, loginInfo) -> calls.add(result);
        data.addAuthResultListener(listener);
        data.addAccountListener(listener);

        data.updateNameAndDescription("new name", "about me");
        // Only one call, although the listener sits in both lists when the name changes.
        assertEquals(1, calls.size());
        assertEquals("new name", data.getUserName());
        assertFalse(data.isDefaultName());

        data.removeAccountListener(listener);
        data.updateAvatarUrl("https://example.com/b.png");
        // Still one call after leaving the account list: the avatar update reached the listener
        // through neither list, though it remains an auth listener.
        assertEquals(1, calls.size());
        assertTrue(data.hasAvatar());
    }
}
