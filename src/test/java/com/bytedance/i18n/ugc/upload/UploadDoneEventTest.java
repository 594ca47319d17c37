/*
 * Registers the test object on a fresh EventBus, posts an UploadDoneEvent and checks that the
 * subscriber receives the same extras and send channel.
 */
package com.bytedance.i18n.ugc.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.ss.android.article.ugc.UgcType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadDoneEventTest {
    private UploadDoneEvent received;

    @Subscribe
    public void onUgcPostFinished(UploadDoneEvent event) {
        received = event;
    }

    @Test
    public void postedUploadReachesSubscriberWithItsIds() {
        Bundle extra = new Bundle();
        extra.putLong("group_id", 42L);
        // A new bus rather than the default one, so no other registered subscriber sees the event.
        // The default posting thread mode delivers synchronously, so received is set before the
        // asserts run.
        EventBus bus = new EventBus();
        bus.register(this);
        bus.post(new UploadDoneEvent(true, "post", UgcType.VOTE, extra,
                UploadDoneEvent.UploadDoneSendChannel.LATEST));
        assertEquals(42L, received.getExtras().get("group_id"));
        assertSame(UploadDoneEvent.UploadDoneSendChannel.LATEST, received.getSendChannel());
        assertEquals("latest", received.getSendChannel().getChannelName());
    }
}
