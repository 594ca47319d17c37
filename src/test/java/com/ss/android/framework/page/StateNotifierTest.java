/*
 * Checks that StateNotifier notifies listeners only when the enabled state actually flips,
 * starting from enabled. It also checks that a removed listener hears nothing while the state
 * still changes. Recorder turns each callback into a string, so order and arguments compare as one
 * list.
 */
package com.ss.android.framework.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class StateNotifierTest {
    static class Recorder implements StateNotifier.StateListener {
        final List<String> calls = new ArrayList<>();
        @Override public void onEnabled(String type) { calls.add("on:" + type); }
        @Override public void onDisabled(String type, String desc) { calls.add("off:" + type + ":" + desc); }
    }

    @Test
    public void listenersHearOnlyRealChanges() {
        StateNotifier notifier = new StateNotifier();
        Recorder recorder = new Recorder();
        notifier.addListener(recorder);
        // A null listener is registered to show that notifying the real listener still works
        // alongside it.
        notifier.addListener(null);

        // Trace: true while already enabled is dropped; false flips the state and reports
        // "timeout"; the second false is dropped. The final true flips the state back, and
        // onEnabled takes no description, so "ignored" never appears.
        notifier.setEnabled(true, "net", "already on");
        notifier.setEnabled(false, "net", "timeout");
        notifier.setEnabled(false, "net", "again");
        notifier.setEnabled(true, "net", "ignored");

        assertEquals(List.of("off:net:timeout", "on:net"), recorder.calls);
    }

    @Test
    public void removedListenerIsNoLongerNotifiedButStateStillChanges() {
        StateNotifier notifier = new StateNotifier();
        Recorder recorder = new Recorder();
        notifier.addListener(recorder);
        notifier.removeListener(recorder);

        notifier.setEnabled(false, "net", "down");

        assertEquals(List.of(), recorder.calls);
        assertFalse(notifier.isEnabled());
    }
}
