/*
 * Reads the invite entrance flag through the service found by ServiceFactory, before and after the
 * stored invite friends status changes.
 */
package com.ss.android.buzz.invite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.BuzzSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main page's invite entrance follows the stored invite friends status. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactServiceImplTest {

    @Test
    public void entranceFollowsTheStoredStatus() {
        InviteContactService service = ServiceFactory.INSTANCE.getService(InviteContactService.class);
        // Before anything is stored, the entrance is off.
        assertFalse(service.isEntranceEnabled());
        // A stored status of 1 turns the entrance on, and the service reads it on each call.
        BuzzSettings.inviteFriendsStatus.setValue(1);
        assertTrue(service.isEntranceEnabled());
    }
}
