/*
 * Checks that a receiver registered through ReceiverRegisterHelper.registerReceiverSafely with a
 * one-action filter gets only the broadcasts that match the filter. Of a screen-off and a
 * screen-on broadcast sent in that order, only the screen-off action may reach the receiver.
 */
package com.ss.android.application.app.notify.strategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ss.android.application.app.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverRegisterHelperTest {
    @Test
    public void registeredReceiverGetsTheFilteredBroadcasts() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        final List<String> actions = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        ReceiverRegisterHelper.registerReceiverSafely(app, receiver, filter);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Robolectric delivers sent broadcasts through the paused main looper, so the receiver
        // runs only when the looper is idled here; asserting before this could find the list still
        // empty.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add(Intent.ACTION_SCREEN_OFF);
        // The list must be exactly one screen-off entry: a screen-on entry would mean the filter
        // was bypassed, and a second entry would mean the broadcast was delivered twice.
        assertEquals(expected, actions);
    }
}
