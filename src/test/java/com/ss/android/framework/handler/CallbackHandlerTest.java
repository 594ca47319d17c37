/*
 * Checks that a CallbackHandler on the main looper passes each message to its callback in send
 * order, whether the message was sent empty or obtained and sent to its target.
 */
package com.ss.android.framework.handler;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackHandlerTest {
    @Test
    public void messagesReachTheCallbackOnTheHandlersLooper() {
        List<Integer> seen = new ArrayList<>();
        CallbackHandler.Callback callback = (Message msg) -> seen.add(msg.what);
        CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), callback);
        handler.sendEmptyMessage(10005);
        handler.obtainMessage(102).sendToTarget();
        // Nothing reaches the callback until the main looper is idled, after which both messages
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(10005, 102), seen);
    }
}
