/*
 * Stands in for the Lynx renderer's event emitter of one LynxView (EventEmitter), under the
 * obfuscated names the app's code uses: a(listener) adds a listener, a(event) sends an event to
 * every listener.
 */
package com.lynx.tasm;

import com.lynx.tasm.c.d;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventEmitter {
    public enum LynxEventType { kLynxEventTypeCustomEvent }

    public interface b_2 {
        void a(LynxEventType type, d event);
    }

    private final List<b_2> listeners = new CopyOnWriteArrayList<>();

    public void a(b_2 listener) {
        listeners.add(listener);
    }

    public void a(d event) {
        for (b_2 listener : listeners) {
            listener.a(LynxEventType.kLynxEventTypeCustomEvent, event);
        }
    }
}
